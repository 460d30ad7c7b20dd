package com.taobao.orange.util;

public class ParseUtil {
    /** The number in text, or 0 when there is none. */
    public static long parseLong(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
