/*
 * Configures the AppLink manager singleton at startup with the application's app key; the three
 * other configuration arguments are passed as null.
 */
package com.taobao.android.need.initial;

import com.taobao.android.need.NeedApplication;
import com.taobao.applink.AppLinkConfig;
import com.taobao.applink.AppLinkManager;

public class AppLinkInitJob extends InitJob {
    @Override
    public void runInit(NeedApplication application) {
        final AppLinkConfig config = new AppLinkConfig(NeedApplication.getAppKey(), null, null, null);
        AppLinkManager.getInstance().configure(config);
    }
}
