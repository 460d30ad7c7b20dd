/*
 * Helpers shared by the downloader: sequential ids, running work on a background pool or the main
 * thread, log-based monitoring points, retry URLs, md5 checks and file moves. The id counter, the
 * pool and the main-thread handler are static and shared by every caller in the process.
 */
package com.taobao.downloader.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.update.Md5Util;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadUtils {
    /**
     * Incremented before it is read, so the first nextId is 1.
     */
    private static final AtomicInteger ids = new AtomicInteger(0);
    /**
     * A cached pool starts a new thread when none is idle, so downloads do not queue behind each
     * other here.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static Handler mainHandler;

    public static int nextId() {
        return ids.incrementAndGet();
    }

    /** Runs the work on the main thread (uiThread) or on a download thread. */
    public static void execute(Runnable runnable, boolean uiThread) {
        if (uiThread) {
            // Created lazily under the class lock, so concurrent first calls build only one
            // main-looper handler.
            synchronized (DownloadUtils.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
            mainHandler.post(runnable);
        } else {
            executor.execute(runnable);
        }
    }

    public static void monitorSuccess(String point, String bizCode) {
        Log.d("Downloader.monitor", point + " success " + bizCode);
    }

    public static void monitorFail(String point, String msg, String code, String extra) {
        Log.w("Downloader.monitor", point + " fail " + msg + " " + code + " " + extra);
    }

    public static void monitorHucDownload(String url, String msg) {
        Log.d("Downloader.monitor", "download " + url + ": " + msg);
    }

    /** The url with a cache-busting parameter, for a retry. */
    public static String rebuildUrl(String url) {
        if (url == null) {
            return null;
        }
        return url + (url.indexOf('?') >= 0 ? "&" : "?") + "_dlt=" + System.currentTimeMillis();
    }

    /** True when no md5 is expected, or the file has it. */
    public static boolean isMd5Same(String md5, String path) {
        // An empty or null md5 means nothing to check; otherwise the comparison ignores letter
        // case.
        if (TextUtils.isEmpty(md5)) {
            return true;
        }
        return md5.equalsIgnoreCase(Md5Util.getMD5(path));
    }

    /** Moves a file (renaming, or copying then deleting); true when the target holds it. */
    public static boolean mvFile(File from, File to) {
        if (from == null || to == null || !from.exists()) {
            return false;
        }
        // An existing target is deleted first, so the rename or the copy replaces it.
        if (to.exists()) {
            to.delete();
        }
        // The cheap rename is tried first; the byte copy runs only when the rename fails, for
        // example across file systems.
        if (from.renameTo(to)) {
            return true;
        }
        try {
            InputStream in = new FileInputStream(from);
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buf = new byte[8192];
                int n;
                // read returns -1 at end of file, which ends the loop.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
            // The source is deleted only after both streams closed; the delete's result is not
            // checked, so true is returned either way.
            from.delete();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
