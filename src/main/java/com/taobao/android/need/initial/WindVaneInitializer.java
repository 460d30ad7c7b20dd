/*
 * Configures the WindVane web container. It turns logging off, takes the environment mode from the
 * current env, fills in the app key, ttid, version and a fixed tag, then initializes the SDK.
 * After init it sets up the JS API and monitor, registers an upload service for the camera API and
 * a URL interceptor, and exposes three app plugins to pages under fixed names.
 */
package com.taobao.android.need.initial;

import android.taobao.windvane.WindVaneSDK;
import android.taobao.windvane.extra.WVURLInterceptHandler;
import android.taobao.windvane.jsbridge.api.WVCamera;

import com.taobao.android.need.NeedApplication;
import com.taobao.android.need.basic.env.EnvConfig;
import com.taobao.android.need.browser.WVNative;
import com.taobao.android.need.browser.WVUserTrack;
import com.taobao.android.need.browser.NeedJsBridge;

public class WindVaneInitializer extends InitJob {
    @Override
    public void runInit(NeedApplication application) {
        WindVaneSDK.openLog(false);
        WindVaneSDK.setEnvMode(EnvConfig.getEnv().windVaneEnvMode);
        android.taobao.windvane.config.WVAppParams config = new android.taobao.windvane.config.WVAppParams();
        config.appKey = NeedApplication.getAppKey();

        config.ttid = NeedApplication.getTtid();

        config.appVersion = NeedApplication.getAppVersion();
        config.appTag = "ND";
        WindVaneSDK.init(application, config);
        android.taobao.windvane.jsbridge.api.WVAPI.setup();
        android.taobao.windvane.monitor.WVMonitor.init();

        WVCamera.registerUploadService(android.taobao.windvane.extra.jsbridge.TBUploadService.class);
        android.taobao.windvane.webview.WVURLInterceptService.registerWVURLintercepter(new WVURLInterceptHandler());
        // Pages call these plugins by the quoted names, so renaming one breaks existing JavaScript
        // callers.
        android.taobao.windvane.jsbridge.WVPluginManager.registerPlugin("WebAppInterface", NeedJsBridge.class);
        android.taobao.windvane.jsbridge.WVPluginManager.registerPlugin("WVTBUserTrack", WVUserTrack.class);
        android.taobao.windvane.jsbridge.WVPluginManager.registerPlugin("WVNative", WVNative.class);
    }

}
