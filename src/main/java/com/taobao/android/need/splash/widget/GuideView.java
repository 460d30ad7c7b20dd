/*
 * A vertical guide panel that inflates its own layout and fills a title, a subtitle and a picture
 * from resource ids. The three child views are looked up once in the constructor and kept in
 * fields, so setData and setPic only update them.
 */
package com.taobao.android.need.splash.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.android.need.R;

public class GuideView extends LinearLayout {

    private TextView mTitle;
    private TextView mSubTitle;
    private ImageView mPic;

    public GuideView(Context context) {
        this(context, null);
    }

    public GuideView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public GuideView(Context context, AttributeSet attr, int style) {
        super(context, attr, style);

        setOrientation(LinearLayout.VERTICAL);
        // The layout is inflated straight into this view, so its children sit inside this
        // LinearLayout and the findViewById calls below can find them.
        inflate(context, R.layout.widget_guide, this);
        mTitle = (TextView) findViewById(R.id.guide_title);
        mSubTitle = (TextView) findViewById(R.id.guide_subtitle);
        mPic = (ImageView) findViewById(R.id.guide_pic);
    }

    /**
     * Arguments are resource ids, not literal text. Title and subtitle are set to VISIBLE here;
     * setPic changes only the image and leaves their visibility as it was.
     */
    public void setData(int title, int subTitle, int img) {
        mTitle.setText(title);
        mTitle.setVisibility(VISIBLE);
        mSubTitle.setText(subTitle);
        mSubTitle.setVisibility(VISIBLE);
        mPic.setImageResource(img);
    }

    public void setPic(int img){
        mPic.setImageResource(img);
    }

}
