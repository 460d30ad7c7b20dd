package com.ut.share.sdk;

import android.content.Intent;

import com.ut.share.SharePlatform;

/**
 * Momo: shares go to its app, which answers through a result intent.
 */
public class ShareMomoController extends ShareTargetController {

    public ShareMomoController() {
        super(SharePlatform.Momo);
    }

    public void handleShareResponse(Intent intent, com.immomo.momo.sdk.openapi.IMomoApiEventHandler handler) {
        if (handler != null) {
            handler.onResp(resultCode(intent), resultMessage(intent));
        }
    }
}
