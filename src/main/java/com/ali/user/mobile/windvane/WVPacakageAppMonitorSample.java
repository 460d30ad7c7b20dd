/*
 * Logs WindVane package-app update events through TaoLog, one line per callback, tagged with the
 * class's simple name. Nothing is changed by these callbacks: the two that return a boolean always
 * return false, and the cache-clean callback has an empty body.
 */
package com.ali.user.mobile.windvane;

import android.taobao.windvane.connect.HttpRequest;
import android.taobao.windvane.packageapp.WVPackageAppMonitor;
import android.taobao.windvane.packageapp.zipapp.data.ZipAppInfo;
import android.taobao.windvane.util.TaoLog;

/**
 * windvane 离线包更新过程的监听示例，仅打印日志
 */
public class WVPacakageAppMonitorSample implements WVPackageAppMonitor {
    /**
     * Log tag taken from the class name, shared by every callback.
     */
    private String TAG = WVPacakageAppMonitorSample.class.getSimpleName();

    @Override
    public void onStartUpdateGlobalConfig() {
        TaoLog.d(TAG, "onStartUpdateGlobalConfig");
    }

    @Override
    public void onFailUpdateGlobalConfig(int code, String msg) {
        TaoLog.d(TAG, "onFailUpdateGlobalConfig code " + code+"errorMag:"+msg);
    }

    @Override
    public void onSucceedUpdateGlobalConfig(String config) {
        TaoLog.d(TAG, "onSucceedUpdateGlobalConfig globalconfig:【 " + config+"】");

    }

    /**
     * Empty body, so cache-clean events are neither logged nor acted on.
     */
    public void onStartCleanAppCache(long l, int i, int i1, int i2, float v, int i3, int i4, float v1, int i5) {

    }

    /**
     * Logs the ZipAppInfo's toString and returns false.
     */
    public boolean onCancelUpdateApp(String appName, ZipAppInfo zipAppInfo) {
        TaoLog.d(TAG, "onStartUpdateApp info:【 " + zipAppInfo.toString()+"】");
        return false;
    }

    @Override
    public void onStartDownLoadApp(String appName, HttpRequest request) {
        // Calls toString on the request, so it expects a non-null request.
        TaoLog.d(TAG, "onStartDownLoadApp appName:【 "+appName+"】request :"+request.toString());
    }

    @Override
    public void onDownLoadingApp(String appName, float percent) {
        TaoLog.d(TAG, "onDownLoadingApp appName:【 "+appName+"】percent :"+percent);
    }

    @Override
    public void onStartUnzipApp(String appName) {
        TaoLog.d(TAG, "onStartUnzipApp appName:【 "+appName+"】");
    }

    @Override
    public void onStartVerifyApp(String appName) {
        TaoLog.d(TAG, "onStartVerifyApp appName:【 "+appName+"】");
    }

    @Override
    public void onStartCopyApp(String appName) {
        TaoLog.d(TAG, "onStartCopyApp appName:【 "+appName+"】");
    }

    @Override
    public void onSucceedAppUpdate(String appName) {
        TaoLog.d(TAG, "onSucceedAppUpdate appName:【 "+appName+"】");
    }

    /**
     * Logs the app name, code and message, then returns false.
     */
    @Override
    public boolean onErrorAppUpdate(String appName, int code, String msg) {
        TaoLog.d(TAG, "onErrorAppUpdate appName:【 "+appName+"】code：【"+code+"】errorMsg：【"+msg+"】");
        return false;
    }

    @Override
    public void onSucceedAllappUpdate() {
        TaoLog.d(TAG, "onSucceedAllappUpdate");
    }
}
