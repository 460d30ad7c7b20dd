/*
 * Stores the values passed to setup and answers the account SDK's IDataProvider queries from them.
 * The app key and device id are looked up with the stored context, so both return null until setup
 * has run. The need* flags are plain fields that a subclass can set in its constructor.
 */
package com.taobao.login4android.login;

import android.content.Context;

import com.ali.user.mobile.app.dataprovider.IDataProvider;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.ut.device.UTDevice;

/**
 * What the account SDK needs to know about the app. Login.init fills in the context, ttid,
 * version and environment; subclasses switch the login features with the need* flags.
 */
public class DefaultTaobaoAppProvider implements IDataProvider {
    /**
     * Defaults: WindVane init is on; all three SSO options are off.
     */
    protected boolean needWindVaneInit = true;
    protected boolean needSsoLogin = false;
    protected boolean needSsoV2Login = false;
    protected boolean needSsoV2LoginUI = false;

    Context context;
    String ttid;
    String appVersion;
    int envType;

    public void setup(Context context, String ttid, String appVersion, int envType) {
        this.context = context;
        this.ttid = ttid;
        this.appVersion = appVersion;
        this.envType = envType;
    }

    public boolean isNeedWindVaneInit() {
        return needWindVaneInit;
    }

    public boolean isNeedSsoLogin() {
        return needSsoLogin;
    }

    public boolean isNeedSsoV2Login() {
        return needSsoV2Login;
    }

    public boolean isNeedSsoV2LoginUI() {
        return needSsoV2LoginUI;
    }

    public String getAppVersion() {
        return appVersion;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String getAppkey() {
        // The app key is the entry at index 0 of the security library's static data store.
        return context == null ? null : SecurityGuardManager.getInstance(context).getStaticDataStoreComp().getAppKeyByIndex(0);
    }

    @Override
    public String getTTID() {
        return ttid;
    }

    @Override
    public String getImei() {
        // No IMEI is read; the answer is always the empty string, as it is for IMSI below.
        return "";
    }

    @Override
    public String getImsi() {
        return "";
    }

    @Override
    public String getDeviceId() {
        // The device id is the UTDevice utdid for this context.
        return context == null ? null : UTDevice.getUtdid(context);
    }

    @Override
    public int getEnvType() {
        return envType;
    }
}
