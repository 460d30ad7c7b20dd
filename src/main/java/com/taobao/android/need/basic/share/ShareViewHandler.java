/*
 * Runs the share for the entry picked in the share panel. For the two Weixin targets it moves the
 * image URL into the image path, enables the Weixin SDK and shares. For SinaWeibo it disables that
 * SDK, picks MEDIA or TEXT from the image path and clears the URL. Each of these sets the static
 * ShareCallbackHandler.SHARE_PLATFORM before sharing and logs a click with the tracking
 * parameters. The Other entry opens the accuse page in BrowserActivity.
 */
package com.taobao.android.need.basic.share;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.android.need.NeedApplication;
import com.taobao.android.need.R;
import com.taobao.android.need.browser.BrowserActivity;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.ut.share.ShareApi;
import com.ut.share.ShareCallbackHandler;
import com.ut.share.SharePlatform;
import com.ut.share.data.ShareAppInfo;
import com.ut.share.data.ShareData;
import com.ut.share.view.ShareListener;
import com.ut.share.view.ShareViewListener;

final class ShareViewHandler implements ShareViewListener {
    final Context context;
    final ShareListener listener;
    final String[] trackParams;
    final ShareHelper.ShareParams shareParams;

    ShareViewHandler(Context context, ShareListener listener, String[] trackParams, ShareHelper.ShareParams shareParams) {
        this.context = context;
        this.listener = listener;
        this.trackParams = trackParams;
        this.shareParams = shareParams;
    }

    @Override
    public void onShare(ShareAppInfo shareAppInfo, ShareData sharedData) {
        SharePlatform spt = shareAppInfo.getSpt();
        if (SharePlatform.SinaWeibo == spt) {
            // 分享到新浪时，设置设置的类型
            ShareCallbackHandler.SHARE_PLATFORM = SharePlatform.SinaWeibo;
            ShareApi.getInstance().useWeixinSDK(false);
            // MEDIA is used only when a local image path exists; otherwise the post goes out as
            // TEXT.
            if (!TextUtils.isEmpty(sharedData.getImagePath())) {
                sharedData.setType(ShareData.MessageType.MEDIA);
            } else {
                sharedData.setType(ShareData.MessageType.TEXT);
            }
            sharedData.setImageUrl("");
            ShareApi.getInstance().share(context, SharePlatform.SinaWeibo, sharedData, true, listener);
            TBS.Ctrl.ctrlClicked(CT.Button, "ShareWeibo", trackParams);
        } else if (SharePlatform.Weixin == spt) {
            // The URL must be copied into the path before it is cleared, or the image is lost.
            sharedData.setImagePath(sharedData.getImageUrl());
            sharedData.setImageUrl("");
            ShareCallbackHandler.SHARE_PLATFORM = SharePlatform.Weixin;
            ShareApi.getInstance().useWeixinSDK(true);
            ShareApi.getInstance().share(context, SharePlatform.Weixin, sharedData, false, listener);
            TBS.Ctrl.ctrlClicked(CT.Button, "ShareWeixin", trackParams);
        } else if (SharePlatform.WeixinPengyouquan == spt) {
            sharedData.setImagePath(sharedData.getImageUrl());
            sharedData.setImageUrl("");
            // 分享到微信朋友圈时，设置分享的类型
            ShareCallbackHandler.SHARE_PLATFORM = SharePlatform.WeixinPengyouquan;
            ShareApi.getInstance().useWeixinSDK(true);
            ShareApi.getInstance().share(context, SharePlatform.WeixinPengyouquan, sharedData, false, listener);
            TBS.Ctrl.ctrlClicked(CT.Button, "ShareWeixinTimeline", trackParams);
        } else if (SharePlatform.Other == spt) {
            // shareParams must be non-null here; ShareHelper adds the Other entry only when it is.
            // Null fields are formatted into the h5_accuse string as "null".
            BrowserActivity.start(context,
                    NeedApplication.sApplication.getString(R.string.h5_accuse,
                            shareParams.title,
                            shareParams.userId,
                            shareParams.itemId,
                            shareParams.shareId));
        }
    }

}
