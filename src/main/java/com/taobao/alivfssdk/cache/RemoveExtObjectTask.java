/*
 * Removes one key and subKey pair from the owning cache on a worker thread. It reports the outcome
 * to the callback together with the pair.
 */
package com.taobao.alivfssdk.cache;

import android.os.AsyncTask;

/**
 *   Task to remove an object from cache
 * <p>
 */

class RemoveExtObjectTask extends AsyncTask<Void, Void, Void> {

    final AbstractModuleCache owner;
    final IAVFSExtCache.OnObjectRemoveCallback callback;
    final String key;
    final String subKey;

    /**
     * Construct task
     */
    RemoveExtObjectTask(AbstractModuleCache owner, IAVFSExtCache.OnObjectRemoveCallback callback, String key, String subKey) {
        this.owner = owner;
        this.callback = callback;
        this.key = key;
        this.subKey = subKey;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Called on the worker thread; the boolean comes from the owner's synchronous
        // removeObjectForKey.
        callback.onObjectRemoveCallback(key, subKey, owner.removeObjectForKey(key, subKey));
        return null;
    }
}
