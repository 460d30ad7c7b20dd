package com.ut.share.component;

import com.ut.share.SharePlatform;
import com.ut.share.data.ShareData;

/**
 * Shares in place of a platform executor's own route.
 */
public interface IShareHandler {
    boolean share(SharePlatform platform, ShareData data);
}
