/*
 * The WeChat controller: its own platform is always Weixin, and the two constructors decide only
 * whether isUseWeixinSDK reports true. Each share goes through a fresh ShareTargetController for
 * friends or moments, so this object keeps no per-share state. The image shortcuts send text plus
 * an image path and drop the response.
 */
package com.ut.share.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.ut.share.SharePlatform;
import com.ut.share.data.ShareData;
import com.ut.share.utils.Constants;
import com.ut.share.view.ShareListener;

/**
 * WeChat: through its SDK (with the registered app id) or through the system share of an image
 * with text (friends or moments).
 */
public class ShareWeixinController extends ShareTargetController {
    private final boolean useSdk;
    private final String appId;

    public ShareWeixinController(Context context, String appId) {
        super(SharePlatform.Weixin);
        this.useSdk = true;
        this.appId = appId;
    }

    public ShareWeixinController(Context context) {
        super(SharePlatform.Weixin);
        this.useSdk = false;
        this.appId = null;
    }

    public boolean isInstallWechat() {
        // Checks the Weixin target, the platform fixed in both constructors.
        return isInstalled();
    }

    public boolean isUseWeixinSDK() {
        return useSdk;
    }

    public void share(Context context, ShareData data, Constants.WEIXIN_SHARE_TYPE type, ShareListener listener) {
        // Only WX_SHARE_TYPE_TIMELINE targets moments; SESSION and null both target friends.
        ShareTargetController target = new ShareTargetController(
                type == Constants.WEIXIN_SHARE_TYPE.WX_SHARE_TYPE_TIMELINE ? SharePlatform.WeixinPengyouquan : SharePlatform.Weixin);
        if (listener != null) {
            listener.onResponse(target.deliver(data));
        } else {
            target.deliver(data);
        }
    }

    public void shareFriends(Uri image, String text) {
        shareImage(SharePlatform.Weixin, image, text);
    }

    public void shareTimeline(Uri image, String text) {
        shareImage(SharePlatform.WeixinPengyouquan, image, text);
    }

    private static void shareImage(SharePlatform platform, Uri image, String text) {
        ShareData data = new ShareData();
        data.setText(text);
        // A null Uri gives a null path, and since no url is set, no image is passed to
        // ShareTargets.
        data.setImagePath(image == null ? null : image.getPath());
        new ShareTargetController(platform).deliver(data);
    }

    public void handleShareResponse(Intent intent, IWXAPIEventHandler handler) {
        if (handler != null) {
            handler.onResp(resultCode(intent), resultMessage(intent));
        }
    }
}
