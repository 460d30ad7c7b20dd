package com.ut.share.sdk;

import android.content.Intent;

import com.ut.share.SharePlatform;

/**
 * Alipay: shares go to its app, which answers through a result intent.
 */
public class ShareAlipayController extends ShareTargetController {

    public ShareAlipayController() {
        super(SharePlatform.Alipay);
    }

    public void handleShareResponse(Intent intent, com.alipay.mm.sdk.openapi.IAPAPIEventHandler handler) {
        if (handler != null) {
            handler.onResp(resultCode(intent), resultMessage(intent));
        }
    }
}
