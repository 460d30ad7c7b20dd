/*
 * Static helpers for level strings, module filters, line size estimates, file headers, RC4
 * encryption, file names and pruning of old files; TLogCommandParser uses makeModule and
 * getAppBuildVersion. getAbsoluteFileName and checkFile both read the directory from
 * TLogInitializer.getPath(), and getPrefixName undoes the naming that getAbsoluteFileName builds,
 * so a file's group can be found again. None of the methods keeps state between calls.
 */
package com.taobao.tao.log;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Log file names, levels, headers and encryption.
 * <p>
 * A log file is named &lt;prefix&gt;_&lt;date&gt;_&lt;n&gt;.tlog in TLogInitializer.getPath(), the prefix
 * being LogConstants.FILE_PREFIX plus the process name's suffix; at most LogConstants.MAX_FILES
 * files of a prefix are kept.
 */
public class LogUtils {
    private static final long DEFAULT_FILE_LENGTH = 2L * 1024 * 1024;

    /**
     * Matches on the first letter after trimming and upper-casing, so "verbose", "Debug" and "d"
     * all work; null and anything unmatched, "E" and "ERROR" included, give E, and only exactly
     * "L", "OFF" or "NONE" give L.
     */
    public static LogLevel convertLogLevel(String level) {
        if (level == null) {
            return LogLevel.E;
        }
        String l = level.trim().toUpperCase(Locale.ROOT);
        if (l.startsWith("V")) {
            return LogLevel.V;
        }
        if (l.startsWith("D")) {
            return LogLevel.D;
        }
        if (l.startsWith("I")) {
            return LogLevel.I;
        }
        if (l.startsWith("W")) {
            return LogLevel.W;
        }
        if (l.equals("L") || l.equals("OFF") || l.equals("NONE")) {
            return LogLevel.L;
        }
        return LogLevel.E;
    }

    /** "module:LEVEL,module2:LEVEL" to a filter; "off" or empty gives an empty filter. */
    public static Map<String, LogLevel> makeModule(String modules) {
        Map<String, LogLevel> map = new HashMap<String, LogLevel>();
        if (TextUtils.isEmpty(modules) || "off".equalsIgnoreCase(modules)) {
            return map;
        }
        // Each comma part is split at ':'; names are trimmed and lower-cased and a part without a
        // level gets V, so "Net:w, img" gives {net=W, img=V}. A part with an empty name such as
        // ":W" is skipped, and a repeated module keeps its last level.
        for (String part : modules.split(",")) {
            String[] kv = part.split(":");
            if (kv.length > 0 && kv[0].trim().length() > 0) {
                map.put(kv[0].trim().toLowerCase(Locale.ROOT), convertLogLevel(kv.length > 1 ? kv[1] : "V"));
            }
        }
        return map;
    }

    /** Fills the entity's time and module and returns the bytes it will take. */
    public static int countLengthOfLog(LogEntity entity) {
        // Time and module are filled only when unset, so values a caller set win; module is the
        // tag up to its first dot, or the whole tag when there is no dot or the dot is first, so
        // "net.http" gives "net".
        if (entity.time == null) {
            entity.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(entity.timestamp));
        }
        if (entity.module == null && entity.tag != null) {
            int dot = entity.tag.indexOf('.');
            entity.module = dot > 0 ? entity.tag.substring(0, dot) : entity.tag;
        }
        // The estimate is 32 plus the character counts of tag, message, format and each argument's
        // string form, with 4 for a null argument; tag "net" and message "ok" give 37. It is
        // stored in size, not length.
        int length = 32;
        length += entity.tag == null ? 0 : entity.tag.length();
        length += entity.message == null ? 0 : entity.message.length();
        length += entity.format == null ? 0 : entity.format.length();
        if (entity.args != null) {
            for (Object arg : entity.args) {
                length += arg == null ? 4 : String.valueOf(arg).length();
            }
        }
        entity.size = length;
        return length;
    }

    public static byte[] createFileHeader() {
        // The header is MAGIC_NUMBER followed by one byte set to 1, five bytes in all.
        byte[] header = new byte[LogConstants.MAGIC_NUMBER.length + 1];
        System.arraycopy(LogConstants.MAGIC_NUMBER, 0, header, 0, LogConstants.MAGIC_NUMBER.length);
        header[header.length - 1] = 1;
        return header;
    }

    public static byte[] intToByteArray(int value) {
        // Big-endian, most significant byte first: 258 gives {0, 0, 1, 2}.
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    /** RC4 of content[offset, offset+length) with the key; without a key the bytes are copied. */
    public static byte[] encryptRC4(byte[] content, int offset, int length, String key, boolean copy) {
        if (content == null) {
            return null;
        }
        // A new array is returned for any non-null content, so the input array is not changed;
        // copyOfRange pads with zero bytes when offset+length runs past the end.
        byte[] out = Arrays.copyOfRange(content, offset, offset + length);
        if (TextUtils.isEmpty(key)) {
            return out;
        }
        // RC4 key scheduling: the 256-entry state is permuted with the key's bytes in the platform
        // default charset, the key repeating as needed.
        byte[] k = key.getBytes();
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + s[i] + (k[i % k.length] & 0xff)) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        // RC4 keystream: each byte is XORed with the next keystream byte, so running the same key
        // over the output again gives back the input.
        for (int n = 0, i = 0, j = 0; n < out.length; n++) {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
            out[n] = (byte) (out[n] ^ s[(s[i] + s[j]) & 0xff]);
        }
        return out;
    }

    public static String getDate() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /** Midnight at the end of today. */
    public static long getTimesnight() {
        Calendar c = Calendar.getInstance();
        // On a lenient Calendar, hour 24 rolls over to 00:00 of the next day in the local time
        // zone.
        c.set(Calendar.HOUR_OF_DAY, 24);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    public static long getLogFileLength(Context context) {
        // The 2 MiB (2097152-byte) limit getAbsoluteFileName uses to treat a file as full.
        return DEFAULT_FILE_LENGTH;
    }

    public static String getProcessName(Context context) {
        if (context == null) {
            return "";
        }
        // Finds the running process with this pid, so a secondary process such as "app:push" gets
        // its own name; with no list or no match it falls back to the package name, and a null
        // context gives an empty string.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procs = am == null ? null : am.getRunningAppProcesses();
        if (procs != null) {
            for (ActivityManager.RunningAppProcessInfo p : procs) {
                if (p.pid == Process.myPid()) {
                    return p.processName;
                }
            }
        }
        return context.getPackageName();
    }

    /** The part of a log file name before its date: "tlog_main" of "tlog_main_20260101_1.tlog". */
    public static String getPrefixName(String fileName) {
        if (fileName == null) {
            return null;
        }
        // Cuts at the second-to-last underscore, dropping the date and counter, after removing any
        // directory; a name with fewer than two underscores, or whose earlier one is the first
        // character, comes back whole with its extension.
        String name = new File(fileName).getName();
        int cut = name.lastIndexOf('_');
        cut = cut > 0 ? name.lastIndexOf('_', cut - 1) : -1;
        return cut > 0 ? name.substring(0, cut) : name;
    }

    /** A new file name for the prefix (this process's prefix when null); null without a log dir. */
    public static String getAbsoluteFileName(Context context, String prefix) {
        String dir = TLogInitializer.getPath();
        if (dir == null) {
            return null;
        }
        new File(dir).mkdirs();
        // A null prefix comes from the process name: FILE_PREFIX "tlog" and process "app:push"
        // give "tlog_push", and a process without ':' gives "tlog_main".
        if (prefix == null) {
            String process = getProcessName(context);
            int colon = process.indexOf(':');
            prefix = LogConstants.FILE_PREFIX + "_" + (colon >= 0 ? process.substring(colon + 1) : "main");
        }
        String date = getDate();
        int n = 1;
        File f;
        // Counts n up from 1 and stops at the first name that is missing or under the length
        // limit, so with _1 full and _2 at 1 MB the result is _2 and the existing file is reused.
        do {
            f = new File(dir, prefix + "_" + date + "_" + n + ".tlog");
            n++;
        } while (f.exists() && f.length() >= getLogFileLength(context));
        return f.getAbsolutePath();
    }

    /** Keeps the newest LogConstants.MAX_FILES log files of the prefix. */
    public static void checkFile(String prefix) {
        checkFile(TLogInitializer.getPath(), prefix, LogConstants.MAX_FILES);
    }

    /** Keeps the newest max files whose names start with prefix in dir. */
    public static void checkFile(String dir, final String prefix, int max) {
        if (dir == null || prefix == null) {
            return;
        }
        // listFiles gives null when dir is not a readable directory, which ends the call.
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return;
        }
        java.util.List<File> matching = new java.util.ArrayList<File>();
        for (File f : files) {
            // Any name starting with the prefix counts, so "tlog_main" also takes in files of
            // "tlog_main2".
            if (f.getName().startsWith(prefix)) {
                matching.add(f);
            }
        }
        if (matching.size() <= max) {
            return;
        }
        // Sorted newest first by modification time; with max 7 and 9 matches, the entries at
        // indices 7 and 8, the two oldest, are deleted.
        java.util.Collections.sort(matching, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (int i = max; i < matching.size(); i++) {
            matching.get(i).delete();
        }
    }

    public static String getAppBuildVersion(Context context) {
        // Gives the version name and code joined by an underscore; any failure, a null context
        // included, returns null.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName + "_" + info.versionCode;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isApkDebugable(Context context) {
        // A null context or any exception gives false.
        try {
            return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }
}
