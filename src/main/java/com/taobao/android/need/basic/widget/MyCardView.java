/*
 * Card with square corners, a selector foreground, a white background and a fixed elevation. Every
 * constructor applies these through initStyle after the base constructor.
 */
package com.taobao.android.need.basic.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

import com.taobao.android.need.R;

public class MyCardView extends CardView {

    public MyCardView(Context context) {
        super(context);
        initStyle(context);
    }

    public MyCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStyle(context);
    }

    public MyCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStyle(context);
    }

    private void initStyle(Context context) {
        setRadius(0);
        setForeground(context.getResources().getDrawable(R.drawable.selector_card_foreground));
        // Max elevation is set together with elevation; below Lollipop, CardView sizes its
        // emulated shadow padding from it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setMaxCardElevation(1.0f);
            setCardElevation(1.0f);

        } else {
            setMaxCardElevation(1.5f);
            setCardElevation(1.5f);
        }
        setCardBackgroundColor(Color.WHITE);
    }


}
