package com.ut.share;

/**
 * Told how a platform authorization ended.
 */
public interface ShareAuthListener {
    void onAuthFinished(SharePlatform platform, boolean success, String message);
}
