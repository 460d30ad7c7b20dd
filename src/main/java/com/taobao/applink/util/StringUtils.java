/*
 * Null-tolerant string tests: null or whitespace-only text counts as blank, while null is never
 * numeric or a URL. The digit and URL patterns are compiled once and reused by every call.
 */
package com.taobao.applink.util;

import java.util.regex.Pattern;

public class StringUtils {
    private static final Pattern NUMERIC = Pattern.compile("\\d+");
    private static final Pattern URL = Pattern.compile("(?i)^(https?)://[^\\s/$.?#].[^\\s]*$");

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNumeric(String s) {
        return s != null && NUMERIC.matcher(s).matches();
    }

    public static boolean isURL(String s) {
        return s != null && URL.matcher(s.trim()).matches();
    }
}
