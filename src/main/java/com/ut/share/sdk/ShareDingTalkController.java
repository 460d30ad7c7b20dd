package com.ut.share.sdk;

import android.content.Intent;

import com.ut.share.SharePlatform;

/**
 * DingTalk: shares go to its app, which answers through a result intent.
 */
public class ShareDingTalkController extends ShareTargetController {

    public ShareDingTalkController() {
        super(SharePlatform.DingTalk);
    }

    public void handleShareResponse(Intent intent, com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler handler) {
        if (handler != null) {
            handler.onResp(resultCode(intent), resultMessage(intent));
        }
    }
}
