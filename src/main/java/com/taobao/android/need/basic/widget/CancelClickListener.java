package com.taobao.android.need.basic.widget;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel entry of {@link NeedPhotoDialog}: only closes the dialog.
 */
class CancelClickListener implements View.OnClickListener {
    private final Dialog dialog;

    CancelClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
