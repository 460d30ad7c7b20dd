/*
 * Opens the stream for one key with inputStreamForKey on an AsyncTask worker thread and hands key
 * and stream to the callback from that same thread, not the UI thread.
 */
package com.taobao.alivfssdk.cache;

import android.os.AsyncTask;

class GetStreamTask extends AsyncTask<Void, Void, Void> {

    final BaseCache cache;
    final IAVFSCache.OnStreamGetCallback callback;
    final String key;

    GetStreamTask(BaseCache cache, IAVFSCache.OnStreamGetCallback callback, String key) {
        this.cache = cache;
        this.callback = callback;
        this.key = key;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return runGetStream(params);
    }

    protected Void runGetStream(Void... params) {
        callback.onStreamGetCallback(key, cache.inputStreamForKey(key));
        return null;
    }
}
