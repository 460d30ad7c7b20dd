package com.ali.user.mobile.windvane;

import android.taobao.windvane.connect.HttpRequest;
import android.taobao.windvane.packageapp.WVPackageAppMonitor;
import android.taobao.windvane.packageapp.zipapp.data.ZipAppInfo;
import android.taobao.windvane.util.TaoLog;

/**
 * windvane 离线包更新过程的监听示例，仅打印日志
 */
public class WVPacakageAppMonitorSample implements WVPackageAppMonitor {
    private String TAG = WVPacakageAppMonitorSample.class.getSimpleName();

    @Override
    public void onStartUpdateGlobalConfig() {
        TaoLog.d(TAG, "onStartUpdateGlobalConfig");
    }

    @Override
    public void onFailUpdateGlobalConfig(int i, String s) {
        TaoLog.d(TAG, "onFailUpdateGlobalConfig code " + i+"errorMag:"+s);
    }

    @Override
    public void onSucceedUpdateGlobalConfig(String s) {
        TaoLog.d(TAG, "onSucceedUpdateGlobalConfig globalconfig:【 " + s+"】");

    }

    /**
     * Intentionally a no-op, with no log.
     */
    public void onStartCleanAppCache(long l, int i, int i1, int i2, float v, int i3, int i4, float v1, int i5) {

    }

    /**
     * Logs under the name "onStartUpdateApp" and always returns false. zipAppInfo must be
     * non-null.
     */
    public boolean onCancelUpdateApp(String s, ZipAppInfo zipAppInfo) {
        TaoLog.d(TAG, "onStartUpdateApp info:【 " + zipAppInfo.toString()+"】");
        return false;
    }

    @Override
    public void onStartDownLoadApp(String s, HttpRequest request) {
        // request must be non-null, since toString is called on it.
        TaoLog.d(TAG, "onStartDownLoadApp appName:【 "+s+"】request :"+request.toString());
    }

    @Override
    public void onDownLoadingApp(String s, float v) {
        TaoLog.d(TAG, "onDownLoadingApp appName:【 "+s+"】percent :"+v);
    }

    @Override
    public void onStartUnzipApp(String s) {
        TaoLog.d(TAG, "onStartUnzipApp appName:【 "+s+"】");
    }

    @Override
    public void onStartVerifyApp(String s) {
        TaoLog.d(TAG, "onStartVerifyApp appName:【 "+s+"】");
    }

    @Override
    public void onStartCopyApp(String s) {
        TaoLog.d(TAG, "onStartCopyApp appName:【 "+s+"】");
    }

    @Override
    public void onSucceedAppUpdate(String s) {
        TaoLog.d(TAG, "onSucceedAppUpdate appName:【 "+s+"】");
    }

    @Override
    public boolean onErrorAppUpdate(String s, int i, String s1) {
        TaoLog.d(TAG, "onErrorAppUpdate appName:【 "+s+"】code：【"+i+"】errorMsg：【"+s1+"】");
        // Always returns false after logging.
        return false;
    }

    @Override
    public void onSucceedAllappUpdate() {
        TaoLog.d(TAG, "onSucceedAllappUpdate");
    }
}
