package com.taobao.android.need.basic.bottombar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * One tab of a {@link BottomBar}: an icon (resource or drawable) and a title (resource or text).
 */
public abstract class BottomBarItemBase {
    protected int iconRes;
    protected int titleRes;
    protected String title;
    protected Drawable icon;

    protected Drawable getIcon(Context context) {
        if (iconRes != 0) {
            return ContextCompat.getDrawable(context, iconRes);
        }
        return icon;
    }

    protected String getTitle(Context context) {
        if (titleRes != 0) {
            return context.getString(titleRes);
        }
        return title;
    }
}
