package com.taobao.android.need.basic.bottombar;

import android.support.annotation.IdRes;

/**
 * Told which menu item's tab the user selected, or selected again.
 */
public interface OnMenuTabClickListener {
    void onMenuTabSelected(@IdRes int menuItemId);

    void onMenuTabReSelected(@IdRes int menuItemId);
}
