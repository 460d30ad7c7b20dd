/*
 * Supplies the app and device identity values the single sign-on launch asks for, reading the
 * channel id from the application class, device values and app key from the login library's data
 * provider, and two more ids from its AppInfo singleton.
 */
package com.taobao.android.need.basic.utils;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.info.AppInfo;
import com.taobao.android.need.NeedApplication;
import com.taobao.android.sso.v2.launch.model.ISsoRemoteParam;

final class SsoRemoteParams implements ISsoRemoteParam {
    @Override
    public String getTtid() {
        return NeedApplication.getTtid();
    }

    @Override
    public String getImei() {
        return DataProviderFactory.getDataProvider().getImei();
    }

    @Override
    public String getImsi() {
        return DataProviderFactory.getDataProvider().getImsi();
    }

    @Override
    public String getServerTime() {
        // Returns the literal text null, not a null reference; no server time is fetched.
        return "null";
    }

    @Override
    public String getDeviceId() {
        return DataProviderFactory.getDataProvider().getDeviceId();
    }

    @Override
    public String getAppKey() {
        return DataProviderFactory.getDataProvider().getAppkey();
    }

    @Override
    public String getApdid() {
        return AppInfo.getInstance().getApdid();
    }

    @Override
    public String getUmidToken() {
        return AppInfo.getInstance().getUmid();
    }

    @Override
    public String getAtlas() {
        return "";
    }
}
