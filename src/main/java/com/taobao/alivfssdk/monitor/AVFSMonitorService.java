/*
 * Starts the AVFS monitor from a short-lived service. onCreate builds a monitor with the Orange
 * config center and the AppMonitor reporter when those libraries are on the classpath, installs it
 * as the singleton and registers the ACCS clean receiver. It then schedules a non-immediate scan
 * and stops itself.
 */
package com.taobao.alivfssdk.monitor;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.taobao.accs.ACCSManager;
import com.taobao.alivfssdk.monitor.accs.CleanReceiver;
import com.taobao.alivfssdk.monitor.adapter.AppMonitorReporter;
import com.taobao.alivfssdk.monitor.adapter.orange.OrangeConfigCenter;
import com.taobao.alivfssdk.storage2.AVFSLogger;
import com.taobao.alivfssdk.utility.Logger;

public class AVFSMonitorService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();

        Logger.d("AVFSMonitorService", "start AVFSMonitorService");

        // Optional adapters are only wired up when their libraries are present
        try {
            AVFSMonitor.Builder builder = new AVFSMonitor.Builder();
            try {
                // Class.forName checks whether the optional library is present; if it is absent,
                // the setter is skipped and that builder field stays null.
                Class.forName("com.taobao.orange.OrangeConfig");
                builder = builder.setConfigCenter(new OrangeConfigCenter());
            } catch (ClassNotFoundException e) {
                AVFSLogger.e("AVFSMonitorService", e);
            }

            try {
                Class.forName("com.alibaba.mtl.appmonitor.AppMonitor");
                builder = builder.setAppMonitor(new AppMonitorReporter());
            } catch (ClassNotFoundException e) {
                AVFSLogger.e("AVFSMonitorService", e);
            }

            AVFSMonitor monitor = builder.build();
            AVFSMonitor.setSingletonInstance(monitor);

            ACCSManager.registerDataListener(getApplicationContext(), "alivfs", new CleanReceiver());
        } catch (Throwable e) {
            // If the failure happened before setSingletonInstance, getInstance below builds a
            // default monitor; otherwise the monitor already installed is kept.
            Logger.w("AVFSMonitorService", e, "Failed to init AVFSMonitor. Use default AVFSMonitor.");
        }
        AVFSMonitor monitor = AVFSMonitor.getInstance();
        monitor.scheduleScan(false);

        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY means the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
