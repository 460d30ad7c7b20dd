/*
 * Confirmation dialog built from a fixed layout with a message and two buttons whose texts come
 * from the caller. The positive button gets a listener holding the dialog and the caller's
 * callback; the negative button gets one holding only the dialog. The inflated view is placed into
 * the window each time show runs.
 */
package com.taobao.android.need.basic.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.need.R;

/**
 * 一类包含 是 或 否 选项的Alert dialog
 */
public class NeedYesOrNoDialog extends AlertDialog{

    private View contentView;

    @Override
    public void show() {
        super.show();
        // Set after the base show, so it replaces the content the alert installs while showing.
        applyContentView();
    }

    public NeedYesOrNoDialog(Context context, CharSequence content, String positive, String negative,
            OnPositiveBtnClickListener listener) {
        super(context);
        contentView = View.inflate(context, R.layout.widget_dlg_yes_or_no, null);
        TextView tvContent = (TextView) contentView.findViewById(R.id.tv_dialog_title);
        AppCompatButton btnPositive = (AppCompatButton) contentView.findViewById(R.id.btn_dialog_positive);
        AppCompatButton btnNegative = (AppCompatButton) contentView.findViewById(R.id.btn_dialog_negative);
        // The message takes a CharSequence, so styled text keeps its spans; the buttons take plain
        // strings.
        tvContent.setText(content);
        btnPositive.setText(positive);
        btnNegative.setText(negative);

        btnPositive.setOnClickListener(new NeedYesOrNoPositiveClickListener(this, listener));
        btnNegative.setOnClickListener(new NeedYesOrNoNegativeClickListener(this));

    }

    protected void applyContentView() {
        getWindow().setContentView(contentView);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Only the positive choice reaches caller code; the negative listener gets no caller callback.
     */
    public interface OnPositiveBtnClickListener {
        void onClick();
    }
}
