package com.taobao.downloader.util;

import android.content.Context;

import java.io.File;

public class FileUtil {
    /** A directory for downloads under the app's files (created when missing). */
    public static String getStorePath(Context context, String name) {
        File base = context == null ? new File(System.getProperty("java.io.tmpdir")) : context.getFilesDir();
        File dir = new File(new File(base, "downloader"), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
