package com.taobao.android.need.basic.widget;

import android.view.View;

/**
 * One listed view of {@link NeedListDialog}: closes the dialog, then reports the view's id.
 */
class NeedListDialogItemClickListener implements View.OnClickListener {
    private final NeedListDialog dialog;
    private final NeedListDialog.ListItemClickListener listener;
    private final int id;

    NeedListDialogItemClickListener(NeedListDialog dialog, NeedListDialog.ListItemClickListener listener, int id) {
        this.dialog = dialog;
        this.listener = listener;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (listener != null) {
            listener.onClick(id);
        }
    }
}
