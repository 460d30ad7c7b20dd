package com.taobao.android.need.initial;

import android.taobao.windvane.b_2;
import android.taobao.windvane.extra.a_2;
import android.taobao.windvane.jsbridge.api.WVCamera;

import com.taobao.android.need.NeedApplication;
import com.taobao.android.need.basic.env.EnvConfig;
import com.taobao.android.need.browser.WVNative;
import com.taobao.android.need.browser.WVUserTrack;
import com.taobao.android.need.browser.WebAppInterface;

public class WindVaneInitializer extends InitJob {
    @Override
    public void runInit(NeedApplication application) {
        // Logging and environment mode are set before init.
        b_2.openLog(false);
        b_2.setEnvMode(EnvConfig.getEnv().windVaneEnvMode);
        android.taobao.windvane.config.d config = new android.taobao.windvane.config.d();
        config.e = NeedApplication.getAppKey();

        config.a = NeedApplication.getTtid();

        config.h = NeedApplication.getAppVersion();
        config.g = "ND";
        // Init runs before the jsbridge setup, the monitor and any registration.
        b_2.init(application, config);
        android.taobao.windvane.jsbridge.api.d.setup();
        android.taobao.windvane.monitor.e.init();

        WVCamera.registerUploadService(android.taobao.windvane.extra.jsbridge.c.class);
        android.taobao.windvane.webview.c.registerWVURLintercepter(new a_2());
        // Plugins are registered under the names that pages use to call them.
        android.taobao.windvane.jsbridge.l.registerPlugin("WebAppInterface", WebAppInterface.class);
        android.taobao.windvane.jsbridge.l.registerPlugin("WVTBUserTrack", WVUserTrack.class);
        android.taobao.windvane.jsbridge.l.registerPlugin("WVNative", WVNative.class);
    }

}
