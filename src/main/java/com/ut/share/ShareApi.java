/*
 * Routes shares by platform: Copy is handled here by writing to the clipboard, while every other
 * platform is looked up in the ExecutorFactory singleton and handed to its executor. A platform
 * without an executor gets a failed response instead. canShare follows the same split, and
 * shareWithView only hands the entries and data to a share sheet, whose choice comes back through
 * that sheet's own listener. share stores the platform in ShareCallbackHandler before anything
 * else, so the value is set even when the share fails at once.
 */
package com.ut.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.ut.share.data.ShareAppInfo;
import com.ut.share.data.ShareData;
import com.ut.share.executor.ExecutorFactory;
import com.ut.share.executor.IShareExecutor;
import com.ut.share.executor.WeixinExecutor;
import com.ut.share.view.IShareView;
import com.ut.share.view.ShareListener;

import java.util.List;

/**
 * Share entry: which platforms can take content, the share sheet, and the share itself. Copy
 * puts the text and link on the clipboard; the other platforms go through their executors.
 */
public class ShareApi {
    private static final ShareApi INSTANCE = new ShareApi();

    public static ShareApi getInstance() {
        return INSTANCE;
    }

    /**
     * Copy needs no app, so it is always shareable; Other or a null platform has no executor and
     * gives false.
     */
    public boolean canShare(Context context, SharePlatform platform) {
        if (platform == SharePlatform.Copy) {
            return true;
        }
        IShareExecutor executor = ExecutorFactory.getInstance().findExecutor(platform);
        return executor != null && executor.isAppAvailable(context);
    }

    /**
     * The casts hold because the factory registers a WeixinExecutor for both WeChat platforms;
     * both are switched so friends and moments behave alike.
     */
    public void useWeixinSDK(boolean enable) {
        ((WeixinExecutor) ExecutorFactory.getInstance().findExecutor(SharePlatform.Weixin)).useSDK(enable);
        ((WeixinExecutor) ExecutorFactory.getInstance().findExecutor(SharePlatform.WeixinPengyouquan)).useSDK(enable);
    }

    public void shareWithView(IShareView view, String title, List<ShareAppInfo> apps, ShareData data) {
        if (view != null) {
            view.showView(title, apps, data);
        }
    }

    /**
     * Shares data to the platform; directly means without the platform's own editing page.
     */
    public void share(Context context, SharePlatform platform, ShareData data, boolean directly, ShareListener listener) {
        ShareCallbackHandler.SHARE_PLATFORM = platform;
        if (platform == SharePlatform.Copy) {
            ShareResponse response = new ShareResponse();
            response.platform = platform;
            response.data = data;
            ClipboardManager cm = context == null ? null : (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm != null && data != null) {
                // With text "Hi" and link "L", the clip holds "Hi L"; with an empty or null link
                // it holds "Hi" alone.
                String text = TextUtils.isEmpty(data.getLink()) ? data.getText() : data.getText() + " " + data.getLink();
                cm.setPrimaryClip(ClipData.newPlainText(data.getTitle(), text));
                response.errorCode = ShareResponse.ErrorCode.ERR_SUCCESS;
            } else {
                response.errorCode = ShareResponse.ErrorCode.ERR_FAIL;
            }
            if (listener != null) {
                listener.onResponse(response);
            }
            return;
        }
        IShareExecutor executor = ExecutorFactory.getInstance().findExecutor(platform);
        // This is reached for Other and for a null platform, since neither has an executor;
        // without a listener the failure is silent.
        if (executor == null) {
            if (listener != null) {
                ShareResponse response = new ShareResponse();
                response.platform = platform;
                response.data = data;
                response.errorCode = ShareResponse.ErrorCode.ERR_FAIL;
                response.errorMessage = "unsupported platform";
                listener.onResponse(response);
            }
            return;
        }
        executor.share(context, data, listener);
    }
}
