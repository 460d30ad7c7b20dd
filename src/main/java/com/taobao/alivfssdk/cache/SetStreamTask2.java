package com.taobao.alivfssdk.cache;

import android.os.AsyncTask;

/**
 *
 * Task that notifies the callback of a stream set for a key
 * <p>
 *
 */
class SetStreamTask2 extends AsyncTask<Void, Void, Void> {

    final AbstractModuleCache owner;
    final IAVFSExtCache.OnStreamSetCallback callback;
    final String key;
    final String subKey;

    /**
     * Construct task
     */
    SetStreamTask2(AbstractModuleCache owner, IAVFSExtCache.OnStreamSetCallback callback, String key, String subKey) {
        this.owner = owner;
        this.callback = callback;
        this.key = key;
        this.subKey = subKey;
    }


    @Override
    protected Void doInBackground(Void... params) {
        // Only the callback is invoked here with key and subKey; no result value is passed.
        callback.onStreamSetCallback(key, subKey);
        return null;
    }
}
