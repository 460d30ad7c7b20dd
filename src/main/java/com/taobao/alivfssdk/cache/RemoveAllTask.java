/*
 * Removes every entry of the owning cache on a worker thread and gives the boolean result to the
 * callback. The callback is called there directly, without a null check.
 */
package com.taobao.alivfssdk.cache;

import android.os.AsyncTask;

/**
 *   Task to remove all objects from cache
 * <p>
 */
class RemoveAllTask extends AsyncTask<Void, Void, Void> {

    final AbstractModuleCache owner;
    final IAVFSExtCache.OnAllObjectRemoveCallback callback;

    /**
     * Construct task
     */
    RemoveAllTask(AbstractModuleCache owner, IAVFSExtCache.OnAllObjectRemoveCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The callback runs on the AsyncTask worker thread with the result of the owner's
        // synchronous removeAllObject.
        callback.onAllObjectRemoveCallback(owner.removeAllObject());
        return null;
    }
}
