/*
 * Writes one object into the owning cache on a worker thread, using the cacheType given at
 * construction. The callback receives the pair and whether the write succeeded.
 */
package com.taobao.alivfssdk.cache;

import android.os.AsyncTask;

/**
 * Task to set object into storage.
 * <p>
 *
 */
class SetExtObjectTask extends AsyncTask<Void, Void, Void> {

    final AbstractModuleCache owner;
    final IAVFSExtCache.OnObjectSetCallback callback;
    final String key;
    final String subKey;
    final Object value;
    /**
     * Holds the cacheType argument and is passed back as cacheType to the owner's four-argument
     * setObjectForKey.
     */
    final int flags;

    /**
     * Construct task
     */
    SetExtObjectTask(AbstractModuleCache owner, IAVFSExtCache.OnObjectSetCallback callback, String key, String subKey, Object value, int cacheType) {
        this.owner = owner;
        this.callback = callback;
        this.key = key;
        this.subKey = subKey;
        this.value = value;
        this.flags = cacheType;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // For a LevelExtCache owner, false here can mean the upper-level write failed and the
        // lower level was never written.
        callback.onObjectSetCallback(key, subKey, owner.setObjectForKey(key, subKey, value, flags));
        return null;
    }
}
