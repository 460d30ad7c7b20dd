/*
 * Hands any absolute hierarchical Uri to UriRouter and claims it. It only declines relative or
 * opaque Uris, so it catches whatever earlier jobs let through.
 */
package com.taobao.android.need.qrcode.jobs;

import android.content.Context;
import android.net.Uri;

import com.taobao.android.need.basic.helper.UriRouter;

public class InvokeUriDecodeJob implements IDecodeJob {

  public InvokeUriDecodeJob() {

  }

  @Override
  public boolean decode(Uri uri, Context context) {
    boolean result = false;
    if (uri.isAbsolute() && uri.isHierarchical()) {
      result = true;
      UriRouter.invokeByUri(uri, context, true);
    }
    return result;
  }
}
