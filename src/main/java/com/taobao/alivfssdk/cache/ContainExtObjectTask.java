/*
 * Checks on a worker thread whether the owning cache holds a key and subKey pair. It hands the
 * pair and the boolean answer to the callback from that thread. The callback is called without a
 * null check.
 */
package com.taobao.alivfssdk.cache;

import android.os.AsyncTask;

/**
 * Task to check if object can be found in storage or not
 * <p>
 *
 */
class ContainExtObjectTask extends AsyncTask<Void, Void, Void> {

    final AbstractModuleCache owner;
    final IAVFSExtCache.OnObjectContainedCallback callback;
    final String key;
    final String subKey;

    /**
     * Construct task
     */
    ContainExtObjectTask(AbstractModuleCache owner,
                              IAVFSExtCache.OnObjectContainedCallback callback,
                              String key,
                              String subKey) {
        this.owner = owner;
        this.callback = callback;
        this.key = key;
        this.subKey = subKey;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Runs on the AsyncTask worker thread, so the callback must not touch UI state directly.
        callback.onObjectContainedCallback(key, subKey, owner.containObjectForKey(key, subKey));
        return null;
    }

}
