/*
 * Resolves the app's internal and external data directories, measures disk and folder sizes,
 * walks, lists, counts and deletes file trees, writes text files, and converts between absolute
 * paths and $DATA / $EXTERNAL_DATA shorthand. Directory lookups get the application context from
 * AppContextHolder, and the two resolved roots are cached in static fields after first use.
 * getFullPath and getShortPath build on appDataDir, so the shorthand always maps to those cached
 * roots. The recursive helpers share one pattern: when listFiles() returns null (not a directory,
 * or an I/O error), that branch ends quietly.
 */
package com.taobao.alivfssdk.utility;

import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.annotation.Nullable;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * File 猿式操作
 */
public class AVFSFileUtil {

    /**
     * Set on the first call to appDataDir() and reused afterwards; never cleared.
     */
    private static File cachedAppDataDir;
    /**
     * Filled lazily by appExternalDataDir(); the mount check runs before the cache is read, so
     * null is still returned whenever storage is unmounted.
     */
    private static File cachedExternalDataDir;

    /**
     * Get data dir of current app
     * 业务数据根目录
     * @param isExternal whether the dir to return is external, that is sdcard
     * @return the dir, or null if external storage is not mounted
     */
    public static File appDataDir(boolean isExternal) {
        // The external branch may return null, while the internal branch throws instead of
        // returning null.
        return isExternal ? appExternalDataDir() : appDataDir();
    }

    /**
     * 业务数据根目录(内部)
     */
    public static File appDataDir() {
        if (cachedAppDataDir == null) {
            try {
                // Takes dataDir from the package's ApplicationInfo; a missing package becomes an
                // unchecked IllegalStateException.
                cachedAppDataDir = new File(AppContextHolder.appContext().getPackageManager().getPackageInfo(AppContextHolder.appContext().getPackageName(), 0).applicationInfo.dataDir);
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return cachedAppDataDir;
    }

    /**
     * 业务数据根目录(外部,sdcard)
     */
    public static File appExternalDataDir() {
        File sdcard = sdCardDir();
        if (sdcard == null) {
            return null;
        }
        if (cachedExternalDataDir == null) {
            // Builds <sdcard>/Android/data/<package name>, e.g. an sdcard at /sdcard and package p
            // give /sdcard/Android/data/p.
            cachedExternalDataDir = new File(sdcard + File.separator + "Android" + File.separator + "data" + File.separator + AppContextHolder.appContext().getPackageName());
        }
        return cachedExternalDataDir;
    }

    private static boolean isExternalStorageMounted() {
        // Only the exact MEDIA_MOUNTED state counts; read-only mounts and every other state are
        // treated as not mounted.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    public static File sdCardDir() {
        File result = null;
        if (isExternalStorageMounted()) {
            result = Environment.getExternalStorageDirectory();
        }
        return result;
    }

    /**
     * 磁盘容量
     */
    public static long diskTotalSize() {
        // Adds internal capacity and, when mounted, external capacity; the Logger.d calls produce
        // no output because Logger.d(String, Object...) returns without logging.
        long totalSpace = Environment.getDataDirectory().getTotalSpace();
        Logger.d(TAG, "内部存储容量：", bytesIntoHumanReadable(totalSpace));

        if (isExternalStorageMounted()) {
            long externalTotalSpace = Environment.getExternalStorageDirectory().getTotalSpace();
            Logger.d(TAG, "外部存储容量：", bytesIntoHumanReadable(externalTotalSpace));
            totalSpace += externalTotalSpace;
        } else {
            Logger.d(TAG, Environment.getExternalStorageDirectory(), "是Android中的存储模拟设备");
        }

        Logger.d(TAG, "磁盘容量：", bytesIntoHumanReadable(totalSpace));
        return totalSpace;
    }

    /**
     * 磁盘剩余空间
     */
    public static long diskLeftSize() {
        // Same summing as diskTotalSize but with getFreeSpace, so the result is free bytes on the
        // data partition plus mounted external storage.
        long freeSpace = Environment.getDataDirectory().getFreeSpace();
        Logger.d(TAG, "内部存储剩余空间：", bytesIntoHumanReadable(freeSpace));

        if (isExternalStorageMounted()) {
            long externalFreeSpace = Environment.getExternalStorageDirectory().getFreeSpace();
            Logger.d(TAG, "外部存储剩余空间：", bytesIntoHumanReadable(externalFreeSpace));
            freeSpace += externalFreeSpace;
        } else {
            Logger.d(TAG, Environment.getExternalStorageDirectory(), "是Android中的存储模拟设备");
        }

        Logger.d(TAG, "磁盘剩余空间：", bytesIntoHumanReadable(freeSpace));
        return freeSpace;
    }


    /**
     * 获取文件夹大小
     *
     * @param file File实例
     * @return long 单位为字节
     */
    public static long folderSize(File file) {
        // Sums lengths of regular files and recurses into every other entry; an unlistable or
        // non-directory argument yields 0.
        long total = 0;
        File[] list = file.listFiles();
        if (list != null) {
            for (File value : list) {
                if (value.isFile()) {
                    total += value.length();
                } else {
                    total += folderSize(value);
                }
            }
        }
        return total;
    }

    public static Collection<File> listFiles(File rootDir) {
        ArrayList<File> files = new ArrayList<File>();
        listFiles(files, rootDir);
        return files;
    }

    /**
     * Appends into the caller's list depth first, in listing order; entries that are neither file
     * nor directory are skipped.
     */
    public static void listFiles(List<File> files, File rootDir) {
        File[] subFiles = rootDir.listFiles();
        if (subFiles == null) {
            return;
        }
        for (File subFile : subFiles) {
            if (subFile.isFile()) {
                files.add(subFile);
            } else if (subFile.isDirectory()) {
                listFiles(files, subFile);
            }
        }
    }

    /**
     * Counts regular files at every depth, not the directories themselves, e.g. a/x and a/b/y give
     * 2.
     */
    public static int countFilesInDirectory(File dir) {
        File[] files = dir.listFiles();
        int count = 0;
        if (files == null) return count;
        for (File file : files) {
            if (file.isFile()) {
                count += 1;
            }
            if (file.isDirectory()) {
                count += countFilesInDirectory(file);
            }
        }
        return count;
    }

    /**
     * Callback pair for walkFileTree: visitDirectory runs before a directory's contents and can
     * prune it, while only visitFile can end the whole walk.
     */
    public interface FileVisitor {
        /**
         * @return 返回true，则不进入该目录
         */
        public boolean visitDirectory(File dir);

        /**
         * @return 返回true，then stop walking
         */
        public boolean visitFile(File file);
    }

    /**
     * The stop flag is discarded, so callers cannot tell whether the walk ended early.
     */
    public static void walkFileTree(File dir, FileVisitor visitor) {
        walkFileTreeUntilStopped(dir, visitor);
    }

    /**
     * Returns true once a visitFile call asks to stop, and each recursive level returns at once on
     * that, so no later entry anywhere is visited. A pruned directory is skipped but its siblings
     * are still walked.
     */
    private static boolean walkFileTreeUntilStopped(File dir, FileVisitor visitor) {
        File[] files = dir.listFiles();
        if (files == null) {
            return false;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                boolean skipDir = visitor.visitDirectory(file);
                if (!skipDir && walkFileTreeUntilStopped(file, visitor)) {
                    return true;
                }
            } else {
                boolean stop = visitor.visitFile(file);
                if (stop) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Overwrites the file (no append) with s encoded as UTF-8; a null file is a no-op. Open and
     * write failures propagate, while a failure to close is swallowed.
     */
    public static void writeToFile(File file, String s) throws Exception {
        if (file == null) {
            return;
        }
        Logger.d(TAG, s);
        BufferedWriter bw = null;
        try {
            bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
            bw.write(s);
            bw.flush();
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    // ignored on close
                }
            }
        }
    }

    @Nullable
    public static File getTLogFile(final String name) {
        // Null here means the external logs directory is unavailable, and callers get null rather
        // than a file under some other root.
        File tLogsDir = getTLogsDir();
        if (tLogsDir == null) {
            return null;
        }
        return new File(tLogsDir, name);
    }

    public static File getTLogsDir() {
        // getExternalFilesDir creates the logs subdirectory under the app's external files dir and
        // returns null when shared storage is unavailable.
        return AppContextHolder.appContext().getExternalFilesDir("logs");
    }

    public static String getFullPath(String shortCut) {
        File externalDir = appDataDir(true);
        // Matching is case-insensitive, so $data and $DATA both expand. The pattern needs the
        // dollar sign directly before DATA, so $EXTERNAL_DATA is left for the second step, which
        // runs only when external storage is mounted; otherwise that token stays literal. Example:
        // with internal root /data/data/p, "$DATA/cache" becomes "/data/data/p/cache".
        String result = shortCut.replaceAll("(?i)\\$DATA", appDataDir(false).getAbsolutePath());
        return externalDir == null ? result
                : result.replaceAll("(?i)\\$EXTERNAL_DATA", externalDir.getAbsolutePath());
    }

    public static String getShortPath(String fullPath) {
        File externalDir = appDataDir(true);
        // Inverse of getFullPath: the internal root is replaced first, then the external root if
        // mounted, each matched case-insensitively; "\\$" in the replacement yields a literal
        // dollar sign.
        String result = fullPath.replaceAll("(?i)" + appDataDir(false).getAbsolutePath(), "\\$DATA");
        return externalDir == null ? result
                : result.replaceAll("(?i)" + externalDir.getAbsolutePath(), "\\$EXTERNAL_DATA");
    }

    private static final String TAG = "AVFSFileUtil";

    public static boolean deleteDirectoryOrFile(File dir) {
        // Children go first because File.delete fails on a non-empty directory; failures on
        // children are ignored and only the final delete of dir is reported, so false means dir
        // itself remains or never existed. A plain file skips the loop and is deleted directly.
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        deleteDirectoryOrFile(files[i]);
                    } else {
                        files[i].delete();
                    }
                }
            }
        }
        return dir.delete();
    }

    /**
     * Picks the largest 1024-based unit not above the value and truncates by integer division,
     * e.g. 1536 gives "1 KB" and 5368709120 gives "5 GB"; negative values reach the last branch.
     */
    public static String bytesIntoHumanReadable(long bytes) {
        long kilobyte = 1024;
        long megabyte = kilobyte * 1024;
        long gigabyte = megabyte * 1024;
        long terabyte = gigabyte * 1024;

        if ((bytes >= 0) && (bytes < kilobyte)) {
            return bytes + " B";

        } else if ((bytes >= kilobyte) && (bytes < megabyte)) {
            return (bytes / kilobyte) + " KB";

        } else if ((bytes >= megabyte) && (bytes < gigabyte)) {
            return (bytes / megabyte) + " MB";

        } else if ((bytes >= gigabyte) && (bytes < terabyte)) {
            return (bytes / gigabyte) + " GB";

        } else if (bytes >= terabyte) {
            return (bytes / terabyte) + " TB";

        } else {
            return bytes + " Bytes";
        }
    }

}
