package com.taobao.android.need.basic.bottombar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.MenuRes;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs built from a menu, placed in a container of the activity's layout. One view can
 * be put in the middle of the row; tabs can carry a badge that goes away when the tab is selected.
 */
public class BottomBar extends LinearLayout implements View.OnClickListener {

    private static final String STATE_CURRENT_POSITION = "bottom_bar_current_position";

    private BottomBarItem[] mItems = new BottomBarItem[0];
    /**
     * The tab views in item order (the center view is not one of them).
     */
    private final List<View> mTabs = new ArrayList<>();
    private OnMenuTabClickListener mListener;
    private int mCurrentPosition = -1;
    private int mSavedPosition = -1;

    public BottomBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * Adds a new bar to the view with the given id (or to the activity's content when there is no
     * such view). A saved state brings back the selected position.
     */
    public static BottomBar attach(Activity activity, @IdRes int containerId, Bundle savedInstanceState) {
        BottomBar bar = new BottomBar(activity);
        View container = activity.findViewById(containerId);
        ViewGroup parent = container instanceof ViewGroup
                ? (ViewGroup) container : (ViewGroup) activity.findViewById(android.R.id.content);
        parent.addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (savedInstanceState != null) {
            bar.mSavedPosition = savedInstanceState.getInt(STATE_CURRENT_POSITION, -1);
        }
        return bar;
    }

    public void setItemsFromMenu(@MenuRes int menuRes, OnMenuTabClickListener listener) {
        mListener = listener;
        mItems = BottomBarUtils.buildItemsFromMenu((Activity) getContext(), menuRes);
        removeAllViews();
        mTabs.clear();
        for (int i = 0; i < mItems.length; i++) {
            View tab = buildTab(mItems[i]);
            tab.setTag(i);
            tab.setOnClickListener(this);
            mTabs.add(tab);
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        if (mSavedPosition >= 0 && mSavedPosition < mItems.length) {
            mCurrentPosition = mSavedPosition;
            updateSelection();
        }
    }

    /**
     * Puts the view between the first and the second half of the tabs.
     */
    public void insertCenterView(View view) {
        addView(view, mItems.length / 2, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    /**
     * Selects a tab and tells the listener: selected for a new tab, reselected for the current one.
     */
    public void selectTabAtPosition(int position, boolean animate) {
        if (position < 0 || position >= mItems.length) {
            return;
        }
        boolean reselected = position == mCurrentPosition;
        mCurrentPosition = position;
        updateSelection();
        hideBadge(position);
        if (mListener != null) {
            if (reselected) {
                mListener.onMenuTabReSelected(mItems[position].itemId);
            } else {
                mListener.onMenuTabSelected(mItems[position].itemId);
            }
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.putInt(STATE_CURRENT_POSITION, mCurrentPosition);
        }
    }

    /**
     * Shows a badge with the text (a plain dot for empty text) on the tab until it is selected.
     */
    public void makeBadgeForTabAt(int position, String text) {
        if (position < 0 || position >= mTabs.size()) {
            return;
        }
        TextView badge = (TextView) ((ViewGroup) mTabs.get(position)).getChildAt(1);
        badge.setText(TextUtils.isEmpty(text) ? "" : text);
        badge.setMinWidth(dp(TextUtils.isEmpty(text) ? 8 : 16));
        badge.setMinHeight(dp(TextUtils.isEmpty(text) ? 8 : 16));
        badge.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        selectTabAtPosition((Integer) v.getTag(), true);
    }

    private void hideBadge(int position) {
        ((ViewGroup) mTabs.get(position)).getChildAt(1).setVisibility(GONE);
    }

    private void updateSelection() {
        for (int i = 0; i < mTabs.size(); i++) {
            mTabs.get(i).setSelected(i == mCurrentPosition);
        }
    }

    private View buildTab(BottomBarItem item) {
        Context context = getContext();
        FrameLayout tab = new FrameLayout(context);
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        title.setText(item.getTitle(context));
        title.setDuplicateParentStateEnabled(true);
        Drawable icon = item.getIcon(context);
        title.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        title.setPadding(0, dp(4), 0, dp(4));
        tab.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        TextView badge = new TextView(context);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        badge.setGravity(Gravity.CENTER);
        GradientDrawable dot = new GradientDrawable();
        dot.setColor(Color.RED);
        dot.setCornerRadius(dp(8));
        badge.setBackgroundDrawable(dot);
        badge.setVisibility(GONE);
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        badgeParams.leftMargin = dp(14);
        badgeParams.topMargin = dp(2);
        tab.addView(badge, badgeParams);
        return tab;
    }

    private int dp(float value) {
        return BottomBarUtils.dpToPx(getContext(), value);
    }
}
