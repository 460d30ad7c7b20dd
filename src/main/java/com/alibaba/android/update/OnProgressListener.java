/*
 * Receives download progress as a percentage.
 */
package com.alibaba.android.update;

public interface OnProgressListener {
    void onProgress(int percent);
}
