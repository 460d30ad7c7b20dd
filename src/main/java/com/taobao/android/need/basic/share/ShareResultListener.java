/*
 * Shows a long toast for the result of a share: cancel, success or failure, with its own success
 * text when the platform was Copy. Any other error code shows nothing. The Context passed in is
 * kept for the toasts.
 */
package com.taobao.android.need.basic.share;

import android.content.Context;
import android.widget.Toast;

import com.ut.share.SharePlatform;
import com.ut.share.ShareResponse;
import com.ut.share.view.ShareListener;

final class ShareResultListener implements ShareListener {
    final Context context;

    ShareResultListener(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(ShareResponse response) {
        switch (response.errorCode) {
            case ERR_CANCEL:
                Toast.makeText(context, "取消分享", Toast.LENGTH_LONG).show();
                break;
            case ERR_SUCCESS:
                if (SharePlatform.Copy == response.platform) {
                    Toast.makeText(context, "复制成功", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, "分享成功", Toast.LENGTH_LONG).show();
                }
                break;
            case ERR_FAIL:
                Toast.makeText(context, "分享失败", Toast.LENGTH_LONG).show();
                break;
        }
    }

}
