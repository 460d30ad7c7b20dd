/*
 * Shares to Weixin chat or timeline, as fixed by the share type given at construction, through a
 * lazily created ShareWeixinController. In SDK mode, the default, register must first store the
 * app id in the static APP_ID shared by every instance; without it, share fails at once. With SDK
 * mode off, share sends a local image file plus text and link, and fails when no image path is
 * given. Failures reach the listener as a ShareResponse with ERR_FAIL.
 */
package com.ut.share.executor;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ut.share.ShareAuthListener;
import com.ut.share.SharePlatform;
import com.ut.share.ShareResponse;
import com.ut.share.data.ShareData;
import com.ut.share.sdk.ShareWeixinController;
import com.ut.share.utils.Constants;
import com.ut.share.view.ShareListener;

import java.util.Map;

public class WeixinExecutor implements IShareExecutor {

	public static String APP_ID;
	private boolean useSdk = true;

	private ShareWeixinController mWeixin = null;
	
	private Constants.WEIXIN_SHARE_TYPE wxShareType = Constants.WEIXIN_SHARE_TYPE.WX_SHARE_TYPE_SESSION;
	
	public ShareWeixinController getWeixin(){
		return mWeixin;
	}
	
	public WeixinExecutor(Constants.WEIXIN_SHARE_TYPE wxShareType){
		this.wxShareType = wxShareType;
	}

	@Override
	public boolean supportImageShare() {
		return true;
	}

	@Override
	public void register(Map<String, String> params) {
		// Overwrites APP_ID for all instances; a missing key stores null, which share treats as
		// unregistered.
		APP_ID = params.get("appId");
	}

	@Override
	public boolean isAppAvailable(Context context) {
		// A controller is created here only if none exists yet, using whichever mode is set at
		// that moment.
		if (mWeixin == null) {
			if (useSdk)
				mWeixin = new ShareWeixinController(context, APP_ID);
			else
				mWeixin = new ShareWeixinController(context);
		}

		return mWeixin.isInstallWechat();
	}

	@Override
	public void authorize(Context context, ShareAuthListener listener) {
	}

	@Override
	public void share(Context context, ShareData shareData,
			ShareListener shareListener) {
		if (useSdk && TextUtils.isEmpty(APP_ID)) {
			if (shareListener != null) {
				ShareResponse sr = new ShareResponse();
				// Only the session type maps to Weixin; any other type, timeline included, is
				// reported as WeixinPengyouquan.
				sr.platform = wxShareType == Constants.WEIXIN_SHARE_TYPE.WX_SHARE_TYPE_SESSION ? SharePlatform.Weixin
						: SharePlatform.WeixinPengyouquan;
				sr.errorCode = ShareResponse.ErrorCode.ERR_FAIL;
				sr.data = shareData;
				sr.errorMessage = "还未注册微信appid，无法分享到微信";
				shareListener.onResponse(sr);
			}
		}else if (shareData == null) {
			ShareResponse sr = new ShareResponse();
			sr.platform = wxShareType == Constants.WEIXIN_SHARE_TYPE.WX_SHARE_TYPE_SESSION ? SharePlatform.Weixin
					: SharePlatform.WeixinPengyouquan;
			sr.errorCode = ShareResponse.ErrorCode.ERR_FAIL;
			sr.data = shareData;
			sr.errorMessage = "sharedata 为空，无法分享！";
			callback(shareListener, sr);
		} else {
			if (useSdk) {
				// A cached controller built for the other mode is replaced, so a change made
				// through useSDK takes effect on the next share.
				if (mWeixin == null || !mWeixin.isUseWeixinSDK())
					mWeixin = new ShareWeixinController(context, APP_ID);
				mWeixin.share(context, shareData, wxShareType, shareListener);
			}else{
				if (mWeixin == null || mWeixin.isUseWeixinSDK())
					mWeixin = new ShareWeixinController(context);

				Uri uri = null;
					if (!TextUtils.isEmpty(shareData.getImagePath())) {
						uri = Uri.parse("file://"
								+ shareData.getImagePath());
					}else if(!TextUtils.isEmpty(shareData.getImageUrl())){
					}

				if (null == uri) {
					ShareResponse sr = new ShareResponse();
					sr.platform = wxShareType == Constants.WEIXIN_SHARE_TYPE.WX_SHARE_TYPE_SESSION ? SharePlatform.Weixin
							: SharePlatform.WeixinPengyouquan;
					sr.errorCode = ShareResponse.ErrorCode.ERR_FAIL;
					sr.data = shareData;
					sr.errorMessage = "微信分享要求必须有图片，没有图片资源，无法分享到微信";
					callback(shareListener, sr);
				} else {
					StringBuilder sb = new StringBuilder();
					// Builds "text link" joined by one space; StringBuilder appends a null text or
					// link as the word null.
					sb.append(shareData.getText());
					sb.append(" ");
					sb.append(shareData.getLink());
					if(wxShareType == Constants.WEIXIN_SHARE_TYPE.WX_SHARE_TYPE_SESSION)
						mWeixin.shareFriends(uri, sb.toString());
					else if(wxShareType == Constants.WEIXIN_SHARE_TYPE.WX_SHARE_TYPE_TIMELINE)
						mWeixin.shareTimeline(uri, sb.toString());
				}
			}
		}
	}
	
	private void callback(ShareListener shareListener, ShareResponse response) {
		if (shareListener != null) {
			shareListener.onResponse(response);
		}
	}
	
	public void useSDK(boolean enable){
		useSdk = enable;
	}

}
