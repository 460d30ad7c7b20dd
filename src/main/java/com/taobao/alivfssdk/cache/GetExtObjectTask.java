/*
 * Looks up one object in the owning cache on a worker thread. It passes the pair and the result,
 * which may be null, to the callback.
 */
package com.taobao.alivfssdk.cache;

import android.os.AsyncTask;

/**
 * Task to retrieve object from storage.
 * <p>
 *
 */
class GetExtObjectTask extends AsyncTask<Void, Void, Void> {

    final AbstractModuleCache owner;
    final IAVFSExtCache.OnObjectGetCallback callback;
    final String key;
    final String subKey;

    /**
     * Construct task
     */
    GetExtObjectTask(AbstractModuleCache owner,
                          IAVFSExtCache.OnObjectGetCallback callback,
                          String key,
                          String subKey) {
        this.owner = owner;
        this.callback = callback;
        this.key = key;
        this.subKey = subKey;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // For a LevelExtCache owner, this lookup may also write a lower-level hit into the upper
        // level before the callback runs.
        callback.onObjectGetCallback(key, subKey, owner.objectForKey(key, subKey));
        return null;
    }

}
