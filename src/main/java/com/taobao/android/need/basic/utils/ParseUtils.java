/*
 * Lenient conversion of text to numbers and booleans: each method returns 0 or false for null or
 * malformed input instead of throwing, so callers cannot tell a failed parse from a real zero.
 */
package com.taobao.android.need.basic.utils;

import android.text.TextUtils;

public class ParseUtils {

    /**
     * float解析
     */
    public static float parseFloat(String floatStr) {
        float f = 0;
        try {
            if (floatStr != null) {
                f = Float.parseFloat(floatStr);
            }
        } catch (NumberFormatException e) {
        }
        return f;
    }

    /**
     * int解析
     */
    public static int parseInt(String intStr) {
        int i = 0;
        try {
            if (intStr != null) {
                // Integer.parseInt rejects spaces, decimals and out-of-range values, so
                // "3000000000", " 5" and "1.5" all yield 0.
                i = Integer.parseInt(intStr);
            }
        } catch (NumberFormatException e) {
        }
        return i;
    }

    /**
     * long解析
     */
    public static long parseLong(String longStr) {
        long l = 0L;
        try {
            if (longStr != null) {
                l = Long.parseLong(longStr);
            }
        } catch (NumberFormatException e) {
        }
        return l;
    }

    /**
     * double解析
     */
    public static double parseDouble(String doubleStr) {
        double d = 0d;
        try {
            if (doubleStr != null) {
                d = Double.parseDouble(doubleStr);
            }
        } catch (NumberFormatException e) {
        }
        return d;
    }

    /**
     * boolean解析
     */
    @SuppressWarnings("finally")
    public static boolean parseBoolean(String bool) {
        boolean result = false;
        try {
            if (bool != null) {
                // True for "true" in any letter case or for exactly "1"; "yes", "0" and "true "
                // with a trailing space give false.
                result = Boolean.parseBoolean(bool) || TextUtils.equals("1", bool);
            }
        } catch (NumberFormatException e) {

        } finally {
            // Returning from finally makes result the method's value whatever happens in the try.
            return result;
        }
    }
}
