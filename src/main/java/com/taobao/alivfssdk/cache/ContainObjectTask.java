/*
 * Runs containObjectForKey for one key on an AsyncTask worker thread and passes the key and the
 * result to the callback. The callback is invoked from doInBackground, so it runs on that worker
 * thread, not the UI thread.
 */
package com.taobao.alivfssdk.cache;

import android.os.AsyncTask;

class ContainObjectTask extends AsyncTask<Void, Void, Void> {

    final BaseCache cache;
    final IAVFSCache.OnObjectContainedCallback callback;
    final String key;

    ContainObjectTask(BaseCache cache, IAVFSCache.OnObjectContainedCallback callback, String key) {
        this.cache = cache;
        this.callback = callback;
        this.key = key;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return runContainCheck(params);
    }

    protected Void runContainCheck(Void... params) {
        callback.onObjectContainedCallback(key, cache.containObjectForKey(key));
        return null;
    }
}
