package com.taobao.alivfssdk.cache;

import android.os.AsyncTask;

import java.io.InputStream;

/**
 *
 * Task that notifies the callback of a stream set for a key
 * <p>
 *
 */
class SetExtStreamTask extends AsyncTask<Void, Void, Void> {

    final AbstractModuleCache owner;
    final IAVFSExtCache.OnStreamSetCallback callback;
    final String key;
    final String subKey;
    final InputStream stream;
    final int flags;

    /**
     * Construct task
     */
    SetExtStreamTask(AbstractModuleCache owner, IAVFSExtCache.OnStreamSetCallback callback, String key, String subKey, InputStream stream, int cacheType) {
        this.owner = owner;
        this.callback = callback;
        this.key = key;
        this.subKey = subKey;
        this.stream = stream;
        this.flags = cacheType;
    }


    @Override
    protected Void doInBackground(Void... params) {
        // The stream is stored with the cacheType given at construction; the callback gets only
        // key and subKey, no result value.
        owner.setStreamForKey(key, subKey, stream, flags);
        callback.onStreamSetCallback(key, subKey);
        return null;
    }
}
