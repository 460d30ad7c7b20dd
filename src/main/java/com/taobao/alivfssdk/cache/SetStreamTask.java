/*
 * Writes a stream under one key on an AsyncTask worker thread, passing flags as the third argument
 * of setStreamForKey, then gives the key and the result to the callback on that thread. Every
 * input is held in a final field, and an AsyncTask can run only once, so each call needs a new
 * task.
 */
package com.taobao.alivfssdk.cache;

import android.os.AsyncTask;

import java.io.InputStream;

class SetStreamTask extends AsyncTask<Void, Void, Void> {

    final BaseCache cache;
    final IAVFSCache.OnStreamSetCallback callback;
    final String key;
    final InputStream stream;
    final int flags;

    SetStreamTask(BaseCache cache, IAVFSCache.OnStreamSetCallback callback, String key, InputStream stream, int flags) {
        this.cache = cache;
        this.callback = callback;
        this.key = key;
        this.stream = stream;
        this.flags = flags;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return runSetStream(params);
    }

    protected Void runSetStream(Void... params) {
        callback.onStreamSetCallback(key, cache.setStreamForKey(key, stream, flags));
        return null;
    }
}
