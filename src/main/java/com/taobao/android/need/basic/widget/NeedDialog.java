/*
 * Shows a confirmation dialog whose title and two button labels come from string resource ids
 * given to the constructor. The layout is installed and filled only after show(), and click
 * listeners built around the dialog are attached to the two button views; positiveBtnClickListener
 * holds the caller's callback.
 */
package com.taobao.android.need.basic.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.taobao.android.need.R;

public class NeedDialog extends AlertDialog {

    int titleRes;
    int positiveTextRes;
    int negativeTextRes;

    public OnPositiveBtnClickListener positiveBtnClickListener;

    @Override
    public void show() {
        super.show();
        setupViews();
    }

    /**
     * metal is the callback stored in positiveBtnClickListener.
     */
    public NeedDialog(Context context, int titleRes, int positiveTextRes, int negativeTextRes, OnPositiveBtnClickListener metal) {
        super(context);
        this.titleRes = titleRes;
        this.positiveTextRes = positiveTextRes;
        this.negativeTextRes = negativeTextRes;
        this.positiveBtnClickListener = metal;
    }

    protected void setupViews() {
        Window window = getWindow();
        window.setContentView(R.layout.dialog_leave_menu);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_dialog_title);
        TextView tv_positive = (TextView) window.findViewById(R.id.tv_dialog_positive);
        TextView tv_negative = (TextView) window.findViewById(R.id.tv_dialog_negative);

        // setText(int) resolves resource ids, so each id must name an existing string resource.
        tv_title.setText(titleRes);
        tv_positive.setText(positiveTextRes);
        tv_negative.setText(negativeTextRes);

        tv_positive.setOnClickListener(new PositiveClickListener(this));
        tv_negative.setOnClickListener(new NegativeClickListener(this));
    }

    public interface OnPositiveBtnClickListener {
        void onClick();
    }
}
