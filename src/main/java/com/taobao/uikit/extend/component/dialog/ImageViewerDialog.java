/*
 * Shows a black, full-screen, title-less dialog whose ViewPager holds one TUrlImageView per URL in
 * mUrls. setImageUrls swaps the array and has the adapter rebuild every page, and show(int) picks
 * the starting page before the dialog appears. A tap on any picture dismisses the dialog.
 */
package com.taobao.uikit.extend.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * A full-screen dialog that pages through pictures given by URL; a tap closes it.
 */
public class ImageViewerDialog extends Dialog {
    private final ViewPager mPager;
    private String[] mUrls = new String[0];

    public ImageViewerDialog(Context context) {
        super(context, com.taobao.android.need.R.style.ImageViewerDialog);
        // Requested before setContentView, which is the order the window needs to honour the
        // feature.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPager = new ViewPager(context);
        mPager.setBackgroundColor(Color.BLACK);
        mPager.setAdapter(new Adapter());
        setContentView(mPager);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            // The window is stretched to the whole screen after the content is set.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    public void setImageUrls(String[] urls) {
        // Null becomes an empty array, so getCount and the page lookups never see null.
        mUrls = urls != null ? urls : new String[0];
        mPager.getAdapter().notifyDataSetChanged();
    }

    public String[] getImageUrls() {
        return mUrls;
    }

    /** Shows the dialog at the picture with this index. */
    public void show(int index) {
        // An index outside the pictures is ignored and the pager stays on its current page; false
        // jumps there without a page animation.
        if (index >= 0 && index < mUrls.length) {
            mPager.setCurrentItem(index, false);
        }
        show();
    }

    public int getCurrentIndex() {
        return mPager.getCurrentItem();
    }

    private class Adapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mUrls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity is the whole
            // test.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports every page as gone, so notifyDataSetChanged after setImageUrls rebuilds all
            // of them with the new URLs.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TUrlImageView view = new TUrlImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            view.setImageUrl(mUrls[position]);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses the enclosing dialog from whichever page is tapped.
                    dismiss();
                }
            });
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
