/*
 * Clears the whole cache with removeAllObject on an AsyncTask worker thread and reports the result
 * to the callback on that worker thread, not the UI thread.
 */
package com.taobao.alivfssdk.cache;

import android.os.AsyncTask;

class RemoveAllObjectTask extends AsyncTask<Void, Void, Void> {

    final BaseCache cache;
    final IAVFSCache.OnAllObjectRemoveCallback callback;

    RemoveAllObjectTask(BaseCache cache, IAVFSCache.OnAllObjectRemoveCallback callback) {
        this.cache = cache;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return runRemoveAll(params);
    }

    protected Void runRemoveAll(Void... params) {
        callback.onAllObjectRemoveCallback(cache.removeAllObject());
        return null;
    }
}
