/*
 * Closes the share dialog on any tap, then hands the tapped view's ShareAppInfo tag and the
 * owner's current ShareData to the owner's listener.
 */
package com.taobao.android.need.basic.share.dialog;

import android.view.View;

import com.ut.share.data.ShareAppInfo;

class ShareClickListener implements View.OnClickListener {
    final ShareDialogView owner;

    ShareClickListener(ShareDialogView owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.dialog.dismiss();
        Object object = view.getTag();
        // The instanceof test already fails on null, and a tag of any other type or an absent
        // listener just leaves the dialog closed.
        if (object != null && object instanceof ShareAppInfo && owner.shareListener != null) {
            owner.shareListener.onShare((ShareAppInfo) object, owner.shareData);
        }
    }
}
