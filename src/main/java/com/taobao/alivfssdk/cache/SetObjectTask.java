/*
 * Stores a value under one key on an AsyncTask worker thread, passing expiry as the third argument
 * of setObjectForKey, then reports the result to the callback from that thread. Every input is
 * captured in a final field, and an AsyncTask can run only once, so each call needs a new task.
 */
package com.taobao.alivfssdk.cache;

import android.os.AsyncTask;

class SetObjectTask extends AsyncTask<Void, Void, Void> {

    final BaseCache cache;
    final IAVFSCache.OnObjectSetCallback callback;
    final String key;
    final Object value;
    final int expiry;

    SetObjectTask(BaseCache cache, IAVFSCache.OnObjectSetCallback callback, String key, Object value, int expiry) {
        this.cache = cache;
        this.callback = callback;
        this.key = key;
        this.value = value;
        this.expiry = expiry;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return runSetObject(params);
    }

    protected Void runSetObject(Void... params) {
        callback.onObjectSetCallback(key, cache.setObjectForKey(key, value, expiry));
        return null;
    }
}
