/*
 * Runs periodic disk scans of AVFS storage on a background HandlerThread and reports what they
 * find. A scheduling call posts message 1 to ScanHandler. The handler runs runScan, stores the
 * finish time in SharedPreferences and posts the next scan, so once the first request is made,
 * scans repeat on their own until cancelled or disabled in ScanConfig. lastScanTime is cached in
 * memory and persisted, and it decides when the next non-immediate scan fires. Listeners are told
 * on the scan thread when each scan starts and stops, and the monitor is a process-wide singleton
 * supplied by a Builder or by setSingletonInstance.
 */
package com.taobao.alivfssdk.monitor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import com.taobao.alivfssdk.monitor.config.CleanConfig;
import com.taobao.alivfssdk.monitor.config.IAVFSConfigCenter;
import com.taobao.alivfssdk.monitor.config.ScanConfig;
import com.taobao.alivfssdk.monitor.model.AVFSModuleScanner;
import com.taobao.alivfssdk.utility.AVFSFileUtil;
import com.taobao.alivfssdk.utility.AppContextHolder;
import com.taobao.alivfssdk.utility.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AVFSMonitor {
    /**
     * Volatile so that the double-checked read in getInstance sees a fully constructed monitor
     * from any thread.
     */
    private static volatile AVFSMonitor instance = null;
    private final IAVFSConfigCenter configCenter;
    /**
     * 当前配置
     */
    private final ScanConfig scanConfig;
    private final CleanConfig cleanConfig;

    private final ScanHandler scanHandler;
    private final IAVFSMonitorAppMonitor appMonitor;
    private final Context context;

    /**
     * Milliseconds since the epoch at which the last scan finished; zero or less means it has not
     * yet been loaded from preferences.
     */
    private long lastScanTime;
    private boolean scanning;

    private List<OnAVFSMonitorListener> listeners;

    private AVFSMonitor(IAVFSConfigCenter configCenter, IAVFSMonitorAppMonitor appMonitor) {
        this.configCenter = configCenter;
        this.appMonitor = appMonitor;
        context = AppContextHolder.appContext();

        // Each monitor has one background thread, and every scan and reschedule runs on its
        // looper, so two scans never run at the same time.
        HandlerThread thread = new HandlerThread("AVFSMonitorScanThread", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        scanHandler = new ScanHandler(thread.getLooper());
        scanConfig = new ScanConfig(this.configCenter);
        cleanConfig = new CleanConfig(this.configCenter);
    }

    public static AVFSMonitor getInstance() {
        // If neither the service nor setSingletonInstance has installed a monitor, this builds one
        // with no config center and no app monitor set.
        if (instance == null) {
            synchronized (AVFSMonitor.class) {
                if (instance == null) {
                    instance = new Builder().build();
                }
            }
        }
        return instance;
    }

    public static void setSingletonInstance(@NonNull AVFSMonitor monitor) {
        if (monitor == null) {
            throw new IllegalArgumentException("AVFSMonitor must not be null.");
        }

        synchronized (AVFSMonitor.class) {
            instance = monitor;
        }
    }

    public void setScanScheduled(boolean schedule) {
        if (schedule) {
            postScanMessage(false);
        } else {
            cancelScan();
        }
    }

    public synchronized void scheduleScan(boolean immediately) {
        postScanMessage(immediately);
    }

    void postScanMessage(boolean immediately) {
        if (!scanConfig.isEnabled()) {
            Logger.d("AVFSMonitor", "磁盘清理被禁止");
            return;
        }

        // Removing any pending message first keeps at most one scan queued, so scheduling again
        // moves the next scan instead of stacking several.
        cancelScan();
        // message 1 requests a disk scan
        Message msg = scanHandler.obtainMessage(1);
        long delay;
        if (immediately) {
            delay = 0;
        } else {
            long lastScanDelay = scanConfig.getScanDuration();
            // The delay is the time left until one scan duration has passed since the last scan.
            // For example, a duration of 86,400,000 ms with the last scan 3,600,000 ms ago gives
            // 82,800,000 ms. With no recorded scan, lastScanTime is 0 and the result is far
            // negative.
            delay = lastScanDelay + getLastScanTime() - System.currentTimeMillis();
            long minDelay = scanConfig.getScanDelay();
            // Never start sooner than the configured minimum delay
            if (delay < minDelay) {
                delay = minDelay;
            }
        }
        Logger.d("AVFSMonitor", "start scan disk after ", delay, "ms");
        scanHandler.sendMessageDelayed(msg, delay);
    }

    private void cancelScan() {
        scanHandler.removeMessages(1);
    }

    @WorkerThread
    AVFSModuleScanner runScan() {
        AVFSModuleScanner diskScan = null;
        // onScanStart fires before the scan and onScanStop fires in the finally block, so
        // listeners hear both even when the scan throws.
        notifyScanStart();
        try {
            Logger.d("AVFSMonitor", "开始扫描");
            long time = System.currentTimeMillis();
            diskScan = AVFSModuleScanner.scan();
            Logger.d("AVFSMonitor", "scan: ", System.currentTimeMillis() - time, "ms");

            diskScan.writeTLogFile();
            diskScan.commitOverloads();
            diskScan.commitDisk();
            // The finally block runs before this value is returned, so a successful scan never
            // reaches clearApiCache.
            return diskScan;
        } catch (Exception e) {
            Logger.e("AVFSMonitor", e, "Fail to scanDisk!");
        } finally {
            scanning = false;
            notifyScanStop();
        }
        // 当扫描磁盘失败的时候，也删除一次API缓存
        clearApiCache();
        return null;
    }

    public void clearApiCache() {
        // Deletes the apicache directory under the external cache directory, together with its
        // contents.
        File file = new File(AppContextHolder.appContext().getExternalCacheDir(), "apicache");
        AVFSFileUtil.deleteDirectoryOrFile(file);
    }

    public long getLastScanTime() {
        // Loads lazily: the first call reads the persisted value and later calls use the field,
        // but a stored 0 makes every call read preferences again.
        if (lastScanTime <= 0) {
            SharedPreferences sp = AppContextHolder.getSharedPreferences();
            lastScanTime = sp.getLong("alivfs_scan_time", 0);
        }
        return lastScanTime;
    }

    void saveLastScanTime(long lastScan) {
        lastScanTime = lastScan;
        SharedPreferences preferences = AppContextHolder.getSharedPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("alivfs_scan_time", lastScan);
        // commit writes synchronously and returns only after the write, which here happens on the
        // scan thread.
        editor.commit();
    }

    void notifyScanStart() {
        List<OnAVFSMonitorListener> copy;
        // The listener list is copied under the lock and the callbacks run on the copy outside it,
        // so the lock is not held while listeners run.
        synchronized (this) {
            if (listeners == null) {
                return;
            }
            copy = new ArrayList<>(listeners);
        }
        int len = copy.size();
        for (int i = 0; i < len; i++) {
            copy.get(i).onScanStart();
        }
    }

    void notifyScanStop() {
        List<OnAVFSMonitorListener> copy;
        synchronized (this) {
            if (listeners == null) {
                return;
            }
            copy = new ArrayList<>(listeners);
        }
        int len = copy.size();
        for (int i = 0; i < len; i++) {
            copy.get(i).onScanStop();
        }
    }

    public ScanConfig getScanConfig() {
        return scanConfig;
    }

    public CleanConfig getCleanConfig() {
        return cleanConfig;
    }

    public IAVFSMonitorAppMonitor getAppMonitor() {
        return appMonitor;
    }

    public interface OnAVFSMonitorListener {
        void onScanStart();

        void onScanStop();
    }

    private class ScanHandler extends Handler {
        public ScanHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 1:
                        // runScan catches its own exceptions, so the time is saved and the next
                        // scan posted even after a failed scan. The next scan is non-immediate, so
                        // it waits at least the configured minimum delay.
                        runScan();
                        saveLastScanTime(System.currentTimeMillis());
                        postScanMessage(false);
                        break;
                    default:
                        throw new IllegalArgumentException("Unknown msg: " + msg.what);
                }
            } catch (Throwable e) {
                // Catching Throwable keeps the handler thread alive, but if saveLastScanTime or
                // postScanMessage throws, this message posts no next scan.
                Logger.e("AVFSMonitor", e, "Fail to handle msg ", msg);
            }
        }
    }

    public static final class Builder {
        private IAVFSConfigCenter configCenter;
        private IAVFSMonitorAppMonitor appMonitor;

        public Builder setConfigCenter(IAVFSConfigCenter configCenter) {
            // The setters reject null, but a Builder whose setters are never called passes a null
            // config center and a null app monitor to the constructor.
            if (configCenter == null) {
                throw new IllegalArgumentException("AVFSConfigCenter must not be null.");
            }
            this.configCenter = configCenter;
            return this;
        }

        public Builder setAppMonitor(IAVFSMonitorAppMonitor appMonitor) {
            if (appMonitor == null) {
                throw new IllegalArgumentException("AppMonitor must not be null.");
            }
            this.appMonitor = appMonitor;
            return this;
        }

        public AVFSMonitor build() {
            return new AVFSMonitor(configCenter, appMonitor);
        }

    }


}
