/*
 * Static helpers for the bottom bar: theme attribute lookup, density conversion, building items
 * from a menu resource, and setting text appearance across API levels.
 */
package com.taobao.android.need.basic.bottombar;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.MenuRes;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.TextView;

class BottomBarUtils {
    protected static int resolveThemeAttr(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        // Returns the raw data word of the value after references are followed, for example the
        // packed color when the attribute is a color.
        return value.data;
    }

    protected static int dpToPx(Context context, float dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Multiplies by densityDpi/160 and truncates toward zero: at 480 dpi, 10 gives 30, and at
        // 160 dpi, 0.5 gives 0.
        return (int) (displayMetrics.densityDpi / 160f * dp);
    }

    protected static BottomBarItem[] buildItemsFromMenu(Activity activity, @MenuRes int menuRes) {
        // The PopupMenu has no anchor view and is never shown; it only supplies an empty Menu for
        // the inflater to fill.
        Menu menu = new PopupMenu(activity, null).getMenu();
        activity.getMenuInflater().inflate(menuRes, menu);
        final int N = menu.size();
        final BottomBarItem[] items = new BottomBarItem[N];
        for (int i = 0; i < N; ++i) {
            MenuItem menuItem = menu.getItem(i);
            // String.valueOf turns a null title into the text "null".
            BottomBarItem item = new BottomBarItem(menuItem.getIcon(), String.valueOf(menuItem.getTitle()));
            // Copies the menu id, so each item keeps the id of the menu entry it came from.
            item.itemId = menuItem.getItemId();
            items[i] = item;
        }
        return items;
    }

    protected static void setTextAppearanceCompat(TextView textView, int textAppearance) {
        // API 23 and later use the single-argument setTextAppearance; earlier levels need the
        // overload that takes a Context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextAppearance(textAppearance);
        } else {
            textView.setTextAppearance(textView.getContext(), textAppearance);
        }
    }
}
