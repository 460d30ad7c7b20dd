/*
 * Saves a bitmap to a file, reporting every failure as false instead of throwing.
 */
package com.ut.share.utils;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

public class ShareUtils {
    /** Writes the bitmap to dir/name; true when written. */
    public static boolean saveBitmap(Bitmap bitmap, File dir, String name, Bitmap.CompressFormat format) {
        if (bitmap == null || dir == null || name == null) {
            return false;
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try {
            FileOutputStream out = new FileOutputStream(new File(dir, name));
            try {
                // Quality is fixed at 90. The finally block closes the stream even when compress
                // throws, and a failing close is caught and logged too, giving false.
                return bitmap.compress(format, 90, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            Log.e("ShareUtils", "saveBitmap", e);
            return false;
        }
    }
}
