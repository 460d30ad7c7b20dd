/*
 * Opens a stream for a key and subKey pair from the owning cache on a worker thread. It hands that
 * stream, which may be null, to the callback.
 */
package com.taobao.alivfssdk.cache;

import android.os.AsyncTask;

/**
 * Task to retrieve stream from storage
 * <p>
 *
 */
class GetExtStreamTask extends AsyncTask<Void, Void, Void> {

    final AbstractModuleCache owner;
    final IAVFSExtCache.OnStreamGetCallback callback;
    final String key;
    final String subKey;

    /**
     * Construct task
     */
    GetExtStreamTask(AbstractModuleCache owner,
                          IAVFSExtCache.OnStreamGetCallback callback,
                          String key,
                          String subKey) {
        this.owner = owner;
        this.callback = callback;
        this.key = key;
        this.subKey = subKey;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The callback receives the stream on the worker thread and is responsible for closing it.
        callback.onStreamGetCallback(key, subKey, owner.inputStreamForKey(key, subKey));
        return null;
    }

}
