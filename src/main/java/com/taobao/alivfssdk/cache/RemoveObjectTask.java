/*
 * Removes the entry for one key with removeObjectForKey on an AsyncTask worker thread and passes
 * the key and the result to the callback on that same thread, not the UI thread.
 */
package com.taobao.alivfssdk.cache;

import android.os.AsyncTask;

class RemoveObjectTask extends AsyncTask<Void, Void, Void> {

    final BaseCache cache;
    final IAVFSCache.OnObjectRemoveCallback callback;
    final String key;

    RemoveObjectTask(BaseCache cache, IAVFSCache.OnObjectRemoveCallback callback, String key) {
        this.cache = cache;
        this.callback = callback;
        this.key = key;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return runRemoveObject(params);
    }

    protected Void runRemoveObject(Void... params) {
        callback.onObjectRemoveCallback(key, cache.removeObjectForKey(key));
        return null;
    }
}
