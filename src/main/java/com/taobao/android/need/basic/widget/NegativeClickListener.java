package com.taobao.android.need.basic.widget;

import android.app.Dialog;
import android.view.View;

/**
 * Negative button of {@link NeedDialog}: only closes the dialog.
 */
class NegativeClickListener implements View.OnClickListener {
    private final Dialog dialog;

    NegativeClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
