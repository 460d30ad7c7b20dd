/*
 * Keeps one process-wide manager that supplies the application, a cache monitor and a database
 * provider to the rest of the adapter. Each getter calls ensureInitialized first. On the main
 * thread that runs init directly. On any other thread it posts InitRunnable to the main looper and
 * blocks until that runnable has called init. When init gets null arguments it fills in defaults,
 * and the manager counts as initialized only once a non-null application has been stored.
 */
package com.taobao.alivfsadapter;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.taobao.alivfsadapter.context.CurrentApplication;
import com.taobao.alivfsadapter.dbimpl.DBLoggerImpl;
import com.taobao.alivfsadapter.dbimpl.DBProviderImpl;
import com.taobao.alivfsadapter.monitor.AppMonitorImpl;
import com.taobao.android.alivfsdb.AliVfsMonitor;

public class AVFSAdapterManager {
    /**
     * Lazily created by getInstance; volatile so a thread that sees it non-null also sees the
     * constructed object.
     */
    private static volatile AVFSAdapterManager instance = null;
    private Application application;
    private AVFSSDKAppMonitor monitor;
    private DBProvider dbProvider;
    /**
     * Volatile so a background thread sees the flag set by init on the main thread without taking
     * a lock.
     */
    private volatile boolean initialized = false;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Used both as the task posted to the main thread and as the lock that the waiting thread and
     * InitRunnable share for wait and notify.
     */
    final Runnable initRunnable = new InitRunnable(this);

    public synchronized static AVFSAdapterManager getInstance() {
        if (instance == null) {
            synchronized (AVFSAdapterManager.class) {
                if (instance == null) {
                    instance = new AVFSAdapterManager();
                }
            }
        }
        return instance;
    }

    public void init(Application application) {
        init(application, null, null);
    }

    // Initializes on the main thread; a background caller blocks until that is done.
    public void ensureInitialized() {
        if (!isInitialized()) {
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                // The lock is taken before posting, so InitRunnable, which needs the same lock,
                // cannot notify until wait has released it.
                synchronized (initRunnable) {
                    handler.post(initRunnable);
                    try {
                        initRunnable.wait();
                    } catch (IllegalStateException e) {
                        initialized = false;
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            } else {
                // The main thread initializes inline, because waiting here would block the looper
                // that has to run initRunnable.
                init(CurrentApplication.getApplication(), null, null);
            }
        }
    }

    /**
     * Synchronized so a direct init call and the posted InitRunnable never fill the fields at the
     * same time.
     */
    public synchronized void init(Application application, AVFSSDKAppMonitor monitor, DBProvider dbProvider) {
        initInternal(application, monitor, dbProvider);
    }


    private void initInternal(Application application, AVFSSDKAppMonitor monitor, DBProvider dbProvider) {
        this.application = application;
        if (monitor == null) {
            // The default monitor is only available when AppMonitor is on the classpath.
            try {
                Class.forName("com.alibaba.mtl.appmonitor.AppMonitor");
                this.monitor = new AppMonitorImpl();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            this.monitor = monitor;
        }
        // A default provider is always installed, but the database logger is attached only when
        // the AppMonitor class loads, since DBLoggerImpl calls it directly.
        if (dbProvider == null) {
            this.dbProvider = new DBProviderImpl();
            try {
                Class.forName("com.alibaba.mtl.appmonitor.AppMonitor");
                AliVfsMonitor.logger = new DBLoggerImpl();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            this.dbProvider = dbProvider;
        }
        // If the application is null, initialized stays false, so every later getter runs
        // initialization again.
        initialized = (this.application != null);
    }

    public DBProvider getDbProvider() {
        ensureInitialized();
        if (dbProvider == null) {
            throw new RuntimeException("AVFSAdapterManager not initialized!");
        }
        return dbProvider;
    }

    public AVFSSDKAppMonitor getMonitor() {
        ensureInitialized();
        // May return null when no monitor was passed and the AppMonitor class could not be loaded.
        return monitor;
    }

    public Application getApplication() {
        ensureInitialized();
        if (application == null) {
            throw new RuntimeException("AVFSAdapterManager not initialized!");
        }

        return application;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
