/*
 * Copies a stream from the lower level of a LevelExtCache into its upper level on a worker thread.
 * LevelExtCache starts this task after a lower-level stream hit. The task opens its own
 * lower-level stream because the stream found by that read has already gone to the caller.
 */
package com.taobao.alivfssdk.cache;

import android.os.AsyncTask;

import java.io.InputStream;

/**
 *
 * Task to copy stream from the underlying cache to the upper cache
 * <p>
 *
 */
class StreamCopyTask extends AsyncTask<Void, Void, Void> {

    final LevelExtCache owner;
    final String key;
    final String subKey;

    /**
     * Construct task
     */
    StreamCopyTask(LevelExtCache owner, String key, String subKey) {
        this.owner = owner;
        this.key = key;
        this.subKey = subKey;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // No null check on lowerLevel is needed because the task is started only when lowerLevel
        // exists, and the level fields are final.
        InputStream stream = owner.lowerLevel.inputStreamForKey(key, subKey);
        // Written with the default overload; a null stream, meaning the entry vanished since the
        // read, skips the copy.
        if (stream != null && owner.upperLevel != null) { owner.upperLevel.setStreamForKey(key, subKey, stream); }
        //关闭资源
        if (stream != null) {
            try {
                // Closed after the copy so the lower level's resource is released even when no
                // upper level exists.
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
