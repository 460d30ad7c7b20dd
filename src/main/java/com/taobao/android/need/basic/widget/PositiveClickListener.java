package com.taobao.android.need.basic.widget;

import android.view.View;

/**
 * Positive button of {@link NeedDialog}: closes the dialog, then reports to the caller's listener.
 */
class PositiveClickListener implements View.OnClickListener {
    private final NeedDialog dialog;

    PositiveClickListener(NeedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.positiveBtnClickListener != null) {
            dialog.positiveBtnClickListener.onClick();
        }
    }
}
