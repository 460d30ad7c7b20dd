/*
 * Runs on an AsyncTask worker thread: doInBackground fetches the key's stream through the owner's
 * inputStreamForKey, writes it into the owner's primaryCache with the two-argument overload, then
 * closes the stream and prints any close failure.
 */
package com.taobao.alivfssdk.cache;

import android.os.AsyncTask;

import java.io.InputStream;

/**
 * Copies the stream stored for a key into the owner's primary cache.
 */
class StreamPromoteTask extends AsyncTask<Void, Void, Void> {
    final LevelCache owner;
    final String key;

    StreamPromoteTask(LevelCache owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    protected Void doInBackground(Void[] params) {

        InputStream inputStream = owner.inputStreamForKey(key);
        if (inputStream != null && owner.primaryCache != null) {
            owner.primaryCache.setStreamForKey(key, inputStream);
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
