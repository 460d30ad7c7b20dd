/*
 * Confirming the yes-or-no dialog triggers deletion of the current need through the activity.
 */
package com.taobao.android.need.detail.need;

import com.taobao.android.need.basic.widget.NeedYesOrNoDialog;

class PositiveClickListener implements NeedYesOrNoDialog.OnPositiveBtnClickListener {
    final NeedDetailActivity activity;

    PositiveClickListener(NeedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.deleteNeed();
    }
}
