/*
 * Computes a file's MD5 by streaming it through MessageDigest in 8 KB chunks and hex-encoding the
 * 16-byte result into 32 characters.
 */
package com.alibaba.android.update;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class Md5Util {
    /** Lower-case hex md5 of a file, "" when it can't be read. */
    public static String getMD5(String filePath) {
        if (filePath == null) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(filePath);
            try {
                byte[] buf = new byte[8192];
                int n;
                // FileInputStream returns -1 at the end of the file, which ends the loop; a full
                // buffer never reads 0 bytes.
                while ((n = in.read(buf)) > 0) {
                    digest.update(buf, 0, n);
                }
            } finally {
                // Closing in finally releases the file even when a read throws; that exception is
                // then caught below and returns "".
                in.close();
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking with 0xff keeps negative bytes positive, so byte -1 becomes 255 and
                // prints as "ff" rather than a sign-extended value.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
