// Stand-in for WindVane's offline package update listener (the WindVane web engine and its package
// server are not available here; no update ever runs).
package android.taobao.windvane.packageapp;

import android.taobao.windvane.connect.HttpRequest;

public interface WVPackageAppMonitor {
    void onStartUpdateGlobalConfig();

    void onFailUpdateGlobalConfig(int code, String msg);

    void onSucceedUpdateGlobalConfig(String config);

    void onStartDownLoadApp(String appName, HttpRequest request);

    void onDownLoadingApp(String appName, float percent);

    void onStartUnzipApp(String appName);

    void onStartVerifyApp(String appName);

    void onStartCopyApp(String appName);

    void onSucceedAppUpdate(String appName);

    boolean onErrorAppUpdate(String appName, int code, String msg);

    void onSucceedAllappUpdate();
}
