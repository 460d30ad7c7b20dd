package com.ut.share.view;

import com.ut.share.data.ShareAppInfo;
import com.ut.share.data.ShareData;

/**
 * Told which entry of the share sheet was chosen.
 */
public interface ShareViewListener {
    void onShare(ShareAppInfo shareAppInfo, ShareData shareData);
}
