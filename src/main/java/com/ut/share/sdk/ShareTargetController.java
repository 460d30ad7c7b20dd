/*
 * The base for the platform controllers. deliver packs a ShareData into a ShareTargets call under
 * the platform's target name and maps the returned int onto a ShareResponse. The static helpers
 * read a result intent for the subclasses' handleShareResponse methods, and the platform is fixed
 * at construction.
 */
package com.ut.share.sdk;

import android.content.Intent;

import com.ut.share.SharePlatform;
import com.ut.share.ShareResponse;
import com.ut.share.data.ShareData;

import servicehost.ShareTargets;

/**
 * Hands content to one platform's app and turns its answer into a ShareResponse. A platform's
 * result intent carries "errCode" (0 success, 1 cancelled, 2 failed) and "errMsg".
 */
public class ShareTargetController {
    protected final SharePlatform platform;

    public ShareTargetController(SharePlatform platform) {
        this.platform = platform;
    }

    public SharePlatform getPlatform() {
        return platform;
    }

    /** The app that receives this platform's shares. */
    protected String targetName() {
        // For example, SinaWeibo gives "SinaWeibo" and WeixinPengyouquan gives
        // "WeixinPengyouquan", the enum name in each case.
        return platform == SharePlatform.WeixinPengyouquan ? "WeixinPengyouquan" : platform.name();
    }

    public boolean isInstalled() {
        return ShareTargets.isInstalled(targetName());
    }

    public ShareResponse deliver(ShareData data) {
        ShareResponse response = new ShareResponse();
        response.platform = platform;
        response.data = data;
        if (data == null) {
            response.errorCode = ShareResponse.ErrorCode.ERR_FAIL;
            response.errorMessage = "no share data";
            return response;
        }
        // An empty image path counts as absent, so a path of "" with a url set sends the url.
        String image = data.getImagePath() != null && data.getImagePath().length() > 0 ? data.getImagePath() : data.getImageUrl();
        int code = ShareTargets.deliver(targetName(), data.getTitle(), data.getText(), data.getLink(), image);
        response.errorCode = toErrorCode(code);
        if (code == ShareTargets.RESULT_FAIL) {
            // Installation is checked again only after a failure, to tell a missing app from a
            // failed share; success and cancel leave the message null.
            response.errorMessage = isInstalled() ? "share failed" : "app not installed";
        }
        return response;
    }

    static ShareResponse.ErrorCode toErrorCode(int code) {
        // Any code other than RESULT_SUCCESS or RESULT_CANCEL, including unknown ones, becomes
        // ERR_FAIL.
        return code == ShareTargets.RESULT_SUCCESS ? ShareResponse.ErrorCode.ERR_SUCCESS
                : code == ShareTargets.RESULT_CANCEL ? ShareResponse.ErrorCode.ERR_CANCEL : ShareResponse.ErrorCode.ERR_FAIL;
    }

    protected static int resultCode(Intent intent) {
        // A null intent or a missing "errCode" extra both read as RESULT_FAIL.
        return intent == null ? ShareTargets.RESULT_FAIL : intent.getIntExtra("errCode", ShareTargets.RESULT_FAIL);
    }

    protected static String resultMessage(Intent intent) {
        return intent == null ? null : intent.getStringExtra("errMsg");
    }
}
