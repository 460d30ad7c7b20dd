/*
 * Fetches the value for one key with objectForKey on an AsyncTask worker thread and hands key and
 * value to the callback from that same thread, not the UI thread.
 */
package com.taobao.alivfssdk.cache;

import android.os.AsyncTask;

class GetObjectTask extends AsyncTask<Void, Void, Void> {

    final BaseCache cache;
    final IAVFSCache.OnObjectGetCallback callback;
    final String key;

    GetObjectTask(BaseCache cache, IAVFSCache.OnObjectGetCallback callback, String key) {
        this.cache = cache;
        this.callback = callback;
        this.key = key;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return runGetObject(params);
    }

    protected Void runGetObject(Void... params) {
        callback.onObjectGetCallback(key, cache.objectForKey(key));
        return null;
    }
}
