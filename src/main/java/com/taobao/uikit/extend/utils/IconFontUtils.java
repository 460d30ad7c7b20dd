package com.taobao.uikit.extend.utils;

import android.graphics.Typeface;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * Hands out the icon font typeface to the views that draw icon glyphs and counts its users. The
 * font file is assets/uik_iconfont.ttf when the app ships one; without it the default typeface is
 * used.
 */
public class IconFontUtils {
    private static final String FONT_PATH = "uik_iconfont.ttf";
    private static final Set<View> sUsers = new HashSet<>();
    private static Typeface sTypeface;

    public static synchronized Typeface refer(View user) {
        sUsers.add(user);
        if (sTypeface == null) {
            try {
                sTypeface = Typeface.createFromAsset(user.getContext().getAssets(), FONT_PATH);
            } catch (RuntimeException e) {
                sTypeface = Typeface.DEFAULT;
            }
        }
        return sTypeface;
    }

    public static synchronized void unRefer(View user) {
        sUsers.remove(user);
        if (sUsers.isEmpty()) {
            sTypeface = null;
        }
    }
}
