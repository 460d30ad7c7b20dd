/*
 * Turns on crash reporting for the application. The configuration keeps debug mode off and
 * collects system, radio and event logs plus dumps of all threads. ANRs are caught only on the
 * main thread.
 */
package com.taobao.android.need.initial;

import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.alibaba.motu.crashreporter.ReporterConfigure;
import com.taobao.android.need.NeedApplication;

public class CrashReporterInitJob extends InitJob {

    @Override
    public void runInit(NeedApplication application) {
        ReporterConfigure reporterConfigure = new ReporterConfigure();
        reporterConfigure.setEnableDebug(false);
        reporterConfigure.setEnableDumpSysLog(true);
        reporterConfigure.setEnableDumpRadioLog(true);
        reporterConfigure.setEnableDumpEventsLog(true);
        reporterConfigure.setEnableCatchANRException(true);
        reporterConfigure.setEnableANRMainThreadOnly(true);
        reporterConfigure.setEnableDumpAllThread(true);

        // The configure object built above must be passed here for those options to apply; app
        // key, version and ttid come from NeedApplication's static getters.
        MotuCrashReporter.getInstance().enable(application, NeedApplication.getAppKey(),
                NeedApplication.getAppVersion(), NeedApplication.getTtid(), null, reporterConfigure);
    }
}
