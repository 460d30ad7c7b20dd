package com.taobao.applink.util;

import java.security.MessageDigest;

public class HashUtil {
    /** Lower-case hex MD5 of the UTF-8 text; "" when it can't be made. */
    public static String encryptByMD5(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
