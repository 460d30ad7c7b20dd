/*
 * Opens another user's homepage when the scanned Uri has a nativeUrl query parameter that is
 * itself a Uri with a userId parameter. For example, nativeUrl carrying userId=42&isInvited=1
 * starts HomepageActivity for 42 with invited set to true. Any other isInvited value, or none,
 * gives false.
 */
package com.taobao.android.need.qrcode.jobs;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.taobao.android.need.basic.utils.ParseUtils;
import com.taobao.android.need.homepage.HomepageActivity;

/**
 * 从uri的nativeUrl参数中提取他人userId，打开其主页
 */
public class HomepageDecodeJob implements IDecodeJob {

  public static final String KEY_NATIVE_URL = "nativeUrl";
  public static final String KEY_USER_ID = "userId";
  public static final String KEY_IS_INVITED = "isInvited";

  @Override
  public boolean decode(Uri uri, Context activity) {
    boolean result = false;
    String nativeUri;
    if (uri.isAbsolute() && uri.isHierarchical()) {
      nativeUri = uri.getQueryParameter(KEY_NATIVE_URL);
      if (!TextUtils.isEmpty(nativeUri)) {
        Uri nativeHttpUri = Uri.parse(nativeUri);
        if (nativeHttpUri.isHierarchical()) {
          String userId = nativeHttpUri.getQueryParameter(KEY_USER_ID);
          String isInvited = nativeHttpUri.getQueryParameter(KEY_IS_INVITED);
          // Only a missing userId is rejected. An empty value still starts the homepage and claims
          // the Uri.
          if (userId != null) {
            HomepageActivity.start(activity, ParseUtils.parseLong(userId), TextUtils.equals(isInvited, "1"));
            result = true;
          }
        }
      }
    }
    return result;
  }
}
