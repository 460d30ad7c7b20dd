/*
 * Keeps one process-wide reporter. enable stores the app's identity and, the first time only, puts
 * a default uncaught-exception handler in front of whatever handler was installed before. That
 * handler marks the crash, has writeReport build the text in memory and save it, and then passes
 * the exception on so normal crash handling still happens. getReportDir and writeReport do nothing
 * until enable has supplied a context.
 */
package com.alibaba.motu.crashreporter;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

/**
 * Crash reporter: once enabled, an uncaught exception is written as a report file under
 * &lt;files dir&gt;/crash_reports (app key, version, ttid, thread, stack; with the stacks of all
 * threads when so configured) before the previous handler runs. The upload endpoint is a host
 * that cannot run here, so reports stay on the device.
 */
public class MotuCrashReporter {
    private static final MotuCrashReporter INSTANCE = new MotuCrashReporter();

    private Context context;
    private String appKey;
    private String appVersion;
    private String ttid;
    private String userNick;
    private ReporterConfigure configure;
    private boolean enabled;
    /** -1 until an uncaught exception is being handled, then 1. */
    private volatile int crashReporterState = -1;

    public static MotuCrashReporter getInstance() {
        return INSTANCE;
    }

    public synchronized boolean enable(Context ctx, String appKey, String appVersion, String ttid, String userNick,
                                       ReporterConfigure configure) {
        // A null context returns false and leaves any earlier settings unchanged.
        if (ctx == null) {
            return false;
        }
        // Prefers the application context so a passed Activity is not kept alive, and falls back
        // to the given context when there is none.
        this.context = ctx.getApplicationContext() == null ? ctx : ctx.getApplicationContext();
        this.appKey = appKey;
        this.appVersion = appVersion;
        this.ttid = ttid;
        this.userNick = userNick;
        // A null configure is replaced by defaults, so writeReport can always read it.
        this.configure = configure == null ? new ReporterConfigure() : configure;
        // Later enable calls only refresh the stored fields; the handler is installed once, so it
        // never ends up wrapping itself.
        if (!enabled) {
            enabled = true;
            // The handler that was the default at the first enable is the one the crash is passed
            // on to.
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable e) {
                    // Set before writing, so getCrashReporterState, which reads a volatile field,
                    // reports the crash even while the file is still being saved.
                    crashReporterState = 1;
                    writeReport(thread, e);
                    // The previous handler runs only after the report is saved, so a handler that
                    // ends the process cannot cut the write short.
                    if (previous != null) {
                        previous.uncaughtException(thread, e);
                    }
                }
            });
        }
        return true;
    }

    public int getCrashReporterState() {
        return crashReporterState;
    }

    public void setUserNick(String nick) {
        // Not synchronized; it affects only reports written after this call.
        userNick = nick;
    }

    public File getReportDir() {
        // Returns null until enable has stored a context, and writeReport then returns null as
        // well.
        return context == null ? null : new File(context.getFilesDir(), "crash_reports");
    }

    /** Writes one report and returns its file (null when it could not be written). */
    public synchronized File writeReport(Thread thread, Throwable e) {
        File dir = getReportDir();
        if (dir == null) {
            return null;
        }
        StringWriter text = new StringWriter();
        PrintWriter out = new PrintWriter(text);
        out.println("appKey=" + appKey);
        out.println("appVersion=" + appVersion);
        out.println("ttid=" + ttid);
        out.println("userNick=" + userNick);
        out.println("time=" + System.currentTimeMillis());
        out.println("thread=" + (thread == null ? "" : thread.getName()));
        e.printStackTrace(out);
        // Each thread in the dump gets a "--- name" header followed by its frames, one "at" line
        // each.
        if (configure != null && configure.enableDumpAllThread) {
            for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
                out.println("--- " + t.getKey().getName());
                for (StackTraceElement el : t.getValue()) {
                    out.println("\tat " + el);
                }
            }
        }
        out.flush();
        // If the directory cannot be created, the FileOutputStream below throws, which is logged
        // and returns null.
        dir.mkdirs();
        // The file name comes from the current millisecond timestamp, as in crash_<millis>.txt.
        File file = new File(dir, "crash_" + System.currentTimeMillis() + ".txt");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(text.toString().getBytes("UTF-8"));
            } finally {
                // Closing in finally releases the file even when the write fails.
                fos.close();
            }
            return file;
        } catch (Exception ex) {
            Log.e("MotuCrashReporter", "writeReport failed", ex);
            return null;
        }
    }
}
