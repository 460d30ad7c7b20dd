/*
 * Full-width dialog anchored to the bottom, whose content is a layout inflated in the constructor.
 * Each listed view id gets a NeedListDialogItemClickListener holding the dialog, the caller's
 * listener and that id. The content is put into the window only in show, after the base show has
 * run, where setupWindow also sets animations, gravity and size.
 */
package com.taobao.android.need.basic.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.taobao.android.need.R;

public class NeedListDialog extends AlertDialog {
    protected View contentView;

    @Override
    public void show() {
        super.show();
        setupWindow();
    }

    public NeedListDialog(Context context, ListItemClickListener listener, int layoutId, int... ids) {
        super(context);
        contentView = View.inflate(context, layoutId, null);
        // Passing no ids gives an empty array, not null; null arrives only when passed explicitly.
        if (ids == null) {
            return;
        }

        for (int id : ids) {
            // An id missing from the layout makes findViewById return null here.
            contentView.findViewById(id).setOnClickListener(new NeedListDialogItemClickListener(this, listener, id));
        }

    }

    protected void setupWindow() {
        Window window = getWindow();
        window.setContentView(contentView);
        window.setWindowAnimations(R.style.ShareDialogAnimation);
        window.setGravity(Gravity.BOTTOM);
        //设置窗口宽度为满屏
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }

    /**
     * Callback type handed to each item's click listener together with that item's id.
     */
    public interface ListItemClickListener {
        void onClick(int id);
    }
}
