package com.taobao.android.need.basic.widget;

import android.view.View;

/**
 * Negative button of {@link NeedYesOrNoDialog}: only closes the dialog.
 */
class NeedYesOrNoNegativeClickListener implements View.OnClickListener {
    private final NeedYesOrNoDialog dialog;

    NeedYesOrNoNegativeClickListener(NeedYesOrNoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
