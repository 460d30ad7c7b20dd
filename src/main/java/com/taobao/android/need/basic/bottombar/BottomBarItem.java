/*
 * A bottom bar entry whose four constructors each store one icon form, a drawable resource or a
 * Drawable, and one title form, a string resource or a String, into the inherited fields.
 */
package com.taobao.android.need.basic.bottombar;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

public class BottomBarItem extends BottomBarItemBase {
    public BottomBarItem(@DrawableRes int icon, @StringRes int title) {
        this.iconRes = icon;
        this.titleRes = title;
    }

    public BottomBarItem(@DrawableRes int icon, @NonNull String title) {
        this.iconRes = icon;
        this.title = title;
    }

    public BottomBarItem(Drawable icon, @StringRes int title) {
        this.icon = icon;
        this.titleRes = title;
    }

    public BottomBarItem(Drawable icon, @NonNull String title) {
        this.icon = icon;
        this.title = title;
    }

    /**
     * Stays -1 unless set after construction, as BottomBarUtils does with the id of the menu item
     * an entry was built from.
     */
    protected int itemId = -1;
}
