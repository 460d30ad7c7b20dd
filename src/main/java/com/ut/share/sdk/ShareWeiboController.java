package com.ut.share.sdk;

import android.content.Intent;

import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.ut.share.SharePlatform;

/**
 * Weibo: shares go to its app; its sign-in (authorize) answers through the activity result.
 */
public class ShareWeiboController extends ShareTargetController {
    private boolean authorized;

    public ShareWeiboController() {
        super(SharePlatform.SinaWeibo);
    }

    public void handleShareResponse(Intent intent, IWeiboHandler.Response handler) {
        if (handler != null) {
            handler.onResponse(resultCode(intent), resultMessage(intent));
        }
    }

    /** The result of an authorization started with startActivityForResult. */
    public void authorizeCallback(int requestCode, int resultCode, Intent data) {
        if (data != null && data.hasExtra("access_token")) {
            authorized = resultCode == android.app.Activity.RESULT_OK;
        }
    }

    public boolean isAuthorized() {
        return authorized;
    }
}
