/*
 * Static string helpers: a placeholder formatter backed by a split cache, two character escapers,
 * a blank check, bounded substring replacement and array joining. The methods do not depend on
 * each other, except that format relies on splitByPlaceholder and escape relies on
 * containsEscapable. The only shared state is the split cache, a plain HashMap that grows by one
 * entry for each distinct template passed to format.
 */
package com.taobao.acds.utils;

import java.util.HashMap;
import java.util.Map;

public class StringUtils {

    public static final String EMPTY_STRING = "";
    /**
     * Keyed by template string and never pruned, so each distinct template stays cached for the
     * life of the class.
     */
    private static Map<String, String[]> splitCache = new HashMap<String, String[]>();

    /**
     * Fills each %s by plain concatenation when the template splits into exactly one more piece
     * than there are arguments; otherwise it hands everything to String.format. For example,
     * "x=%s, y=%s!" splits into ["x=", ", y=", "!"], so with two arguments the pieces are joined
     * directly. "a%sb%s" splits into only ["a","b"], because split drops the trailing empty piece,
     * so it goes through String.format.
     */
    public static String format(String str, Object... args) {
        String result = null;
        String[] split = splitByPlaceholder(str);
        if (split.length != args.length + 1) {
            result = String.format(str, args);
        } else {
            StringBuilder strb = new StringBuilder(split[0]);
            for (int i = 0; i < split.length - 1 && i < args.length; i++) {
                strb.append(args[i]).append(split[i + 1]);
            }
            result = strb.toString();
        }
        return result;
    }
    
    /**
     * Splits on the literal "%s" regex, so other format specifiers stay inside the pieces. Cached
     * arrays are shared between calls and must not be modified.
     */
    private static String[] splitByPlaceholder(String str) {
    	String[] split = splitCache.get(str);
    	if (split == null) {
    		split = str.split("%s");
    		splitCache.put(str, split);
    	}
    	return split;
    }

	/**
	 * Doubles a backslash that is followed by r, n, b, t or $, and puts a backslash before any $.
	 * Example: backslash-n becomes two backslashes then n, and "$5" becomes backslash-$5. A
	 * character whose previous input character is a backslash is copied, with a $ escaped. The
	 * last character is always copied unchanged.
	 */
	public static String escape(String value) {
		if (!containsEscapable(value)) {
			return value;
		}
		StringBuffer bf = new StringBuffer();
		char[] chars = value.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			if (i == chars.length - 1) {
				bf.append(chars[i]);
				continue;
			}
			if (i != 0 && chars[i - 1] == '\\') {
				if (chars[i] == '$') {
					bf.append('\\').append(chars[i]);
				} else {
					bf.append(chars[i]);
				}
				continue;
			}
			if (chars[i] == '\\'
					&& (chars[i + 1] == 'r' || chars[i + 1] == 'n'
							|| chars[i + 1] == 'b' || chars[i + 1] == 't' || chars[i+1] == '$')) {
				bf.append('\\').append('\\');
			} else if(chars[i] == '$') {
				bf.append('\\').append(chars[i]);
			} else {
				bf.append(chars[i]);
			}
		}
		return bf.toString();
	}

	/**
	 * Returns true on the first unescaped backslash that is followed by r, n, b, t or $, or on any
	 * $. This lets escape return the same instance when it finds nothing.
	 */
	private static boolean containsEscapable(String value) {
		boolean containsEscapable = false;
		char[] chars = value.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			if ((i == 0 || chars[i - 1] != '\\') && chars[i] == '\\' && i + 1 < chars.length
					&& (chars[i + 1] == 'r' || chars[i + 1] == 'n'
							|| chars[i + 1] == 'b' || chars[i + 1] == 't' || chars[i+1] == '$')) {
				containsEscapable = true;
				break;
			}
			if (chars[i] == '$') {
				containsEscapable = true;
				break;
			}
		}
		return containsEscapable;
	}

	/**
	 * Doubles each single quote, so "it's" becomes "it''s"; every other character is copied as is.
	 */
	public static String escapeSQLiteField(String value) {
		StringBuffer bf = new StringBuffer();
		char[] chars = value.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			char c = chars[i];
			if ('\'' == c) {
				bf.append('\'').append(c);
				continue;
			}
			bf.append(c);
		}
		return bf.toString();
	}

    /**
     * True for null, empty, or all-whitespace input, with whitespace judged by
     * Character.isWhitespace.
     */
    public static boolean isBlank(String str) {
        boolean isBlank = false;

        if ((str == null) || (str.length() == 0)) {
            isBlank = true;
        } else {
            int strLen = str.length();
            for (int i = 0; i < strLen; i++) {
                if (!Character.isWhitespace(str.charAt(i))) {
                    return isBlank;
                }
            }
            isBlank = true;
        }

        return isBlank;
    }

    public static String replace(String source, String searchString,
            String replacement) {
        return replace(source, searchString, replacement, -1);
    }

    /**
     * Replaces at most max occurrences, scanning left to right from the end of each match, and
     * returns text unchanged for null or empty input or max 0. Any negative max, as in the
     * three-argument overload, is effectively unlimited. Example: replace("aaa","a","b",2) gives
     * "bba".
     */
    public static String replace(String text, String searchString,
            String replacement, int max) {
        if ((text == null) || (searchString == null) || (replacement == null)
                || (searchString.length() == 0) || (max == 0)) {
            return text;
        }

        int start = 0;
        int end = text.indexOf(searchString, start);
        if (end == -1) {
            return text;
        }
        int replLength = searchString.length();

        StringBuffer buf = new StringBuffer(text.length());
        while (end != -1) {
            buf.append(text.substring(start, end)).append(replacement);
            start = end + replLength;

            --max;
            if (max == 0) {
                break;
            }
            end = text.indexOf(searchString, start);
        }
        buf.append(text.substring(start));

        return buf.toString();
    }

    /**
     * A null array yields null and a null separator means none. Null elements add nothing, but
     * separators around them remain, so {"a",null,"b"} with "," gives "a,,b". The buffer size is
     * only an estimate based on the first element.
     */
    public static String join(Object[] array, String separator) {
        if (array == null) {
            return null;
        }
        if (separator == null) {
            separator = EMPTY_STRING;
        }

        int arraySize = array.length;
        int bufSize = (arraySize == 0 ? 0 : (((array[0] == null ? 16
                : array[0].toString().length()) + (separator != null ? separator
                .length() : 0)) * arraySize));

        StringBuffer buf = new StringBuffer(bufSize);

        for (int i = 0; i < arraySize; i++) {
            if ((separator != null) && (i > 0)) {
                buf.append(separator);
            }
            if (array[i] != null) {
                buf.append(array[i]);
            }
        }
        return buf.toString();
    }
}
