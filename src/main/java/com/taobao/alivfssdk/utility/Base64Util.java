/*
 * Converts strings to and from URL-safe Base64 over their UTF-8 bytes, using '-' and '_' with no
 * line breaks and no '=' padding.
 */
package com.taobao.alivfssdk.utility;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * 主要用于URL安全的Base64编码方案及解码方案
 *
 */
public class Base64Util {

    /**
     * 将原始数据编码为bae64编码<br>
     * 主要是主要增强URL，即使用 - 替代 + 号，使用_替代 /
     */
    public static String encodeBase64(String plainText) {
        String base64En = null;
        // Null and empty input both return null rather than an empty string.
        if (plainText == null || plainText.length() == 0) {
            return base64En;
        }
        try {
            byte[] bytes = plainText.getBytes("UTF-8");
            // Example: "ab" encodes to "YWI", where standard Base64 would give "YWI=".
            base64En = new String(Base64.encode(bytes, 0, bytes.length, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return base64En;
    }

    /**
     * 将base64编码的字节数组字符解码为原始字符串数据<br>
     */
    public static String decodeBase64(String base64) {
        String result = null;
        if (base64 == null || base64.length() == 0) {
            return result;
        }
        try {
            byte[] bytes = base64.getBytes("UTF-8");
            // Decoding uses the same flags; malformed input throws IllegalArgumentException from
            // Base64.decode, which is not caught here.
            result = new String(Base64.decode(bytes, 0, bytes.length, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }
}
