/*
 * Initializes AppMonitor for the application, turns on request authentication with the app key,
 * and sets the reporting channel from the ttid string resource.
 */
package com.taobao.android.need.initial;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.android.need.NeedApplication;
import com.taobao.android.need.R;

public class AppMonitorInitJob extends InitJob {

    @Override
    public void runInit(NeedApplication application) {
        AppMonitor.init(application);
        AppMonitor.setRequestAuthInfo(true, NeedApplication.getAppKey(), null);
        AppMonitor.setChannel(NeedApplication.sApplication.getResources().getString(R.string.ttid));
    }

}
