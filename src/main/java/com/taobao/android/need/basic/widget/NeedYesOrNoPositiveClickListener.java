package com.taobao.android.need.basic.widget;

import android.view.View;

/**
 * Positive button of {@link NeedYesOrNoDialog}: closes the dialog, then reports to the caller.
 */
class NeedYesOrNoPositiveClickListener implements View.OnClickListener {
    private final NeedYesOrNoDialog dialog;
    private final NeedYesOrNoDialog.OnPositiveBtnClickListener listener;

    NeedYesOrNoPositiveClickListener(NeedYesOrNoDialog dialog, NeedYesOrNoDialog.OnPositiveBtnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (listener != null) {
            listener.onClick();
        }
    }
}
