/*
 * Holds the SDK's runtime settings in one lazily created shared instance: user identity, app and
 * device identifiers, retry counts and flags read from values stored on the device.
 * checkLocalUpdates stamps the SDK version and platform. It then compares the current SDK and app
 * versions with the ones stored through the ConfigAdapter from ServiceLocator, and sets sdkUpdated
 * and appUpdated. saveSdkVersion and saveAppVersion clear those flags and, on success, store the
 * current version, so the next check reports no update. All identity fields are public and
 * mutable, so callers fill userId, appVersion and the rest before calling checkLocalUpdates.
 */
package com.taobao.acds.domain;

import android.text.TextUtils;

import com.taobao.acds.adapter.ConfigAdapter;
import com.taobao.acds.utils.AcdsLogger;
import com.taobao.acds.utils.ServiceLocator;

/**
 * ACDS运行环境配置
 */
public class AcdsConfig {

    private static AcdsConfig instance;
    /**
     * Defaults to "0", which isUserReady treats as no logged-in user.
     */
    public String userId = "0";
    public String userNick = "";
    public String appKey;
    public String appSecret;
    public String sdkVersion;
    public String platform;
    public String appVersion;
    public String deviceId;
    public String channel;
    public String utdid;
    public String ttid;

    public boolean sdkUpdated = false;
    public boolean appUpdated = false;
    public boolean loginRequired = false;

    private AcdsConfig() {
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized AcdsConfig getInstance() {
        if (instance == null) {
            instance = new AcdsConfig();
        }

        return instance;
    }

    /**
     * Static and not final, so a change here applies to every user of the class.
     */
    public static int ACCS_RETRY_TIMES = 3;

    public static int CDN_RETRY_TIMES = 3;

    public void checkLocalUpdates() {
        // Hard-coded here; this is the value that saveSdkVersion later stores.
        sdkVersion = "3.3.0";
        platform = "android";

        ConfigAdapter configAdapter = ServiceLocator.getInstance(ConfigAdapter.class);
        if (configAdapter != null) {
            // The key is built per user, e.g. userId "123" reads "acds_login_123"; only a stored
            // "1" clears loginRequired, so a missing value means login is required.
            String logon = configAdapter.getLocalFileConfig("acds_login_" + instance.userId);
            loginRequired = !"1".equals(logon);
            String sdkVerLocal = configAdapter.getLocalFileConfig("acds_sdk_version");
            // An empty or missing stored version counts as an update, so a first run always
            // reports sdkUpdated true.
            sdkUpdated = TextUtils.isEmpty(sdkVerLocal) || !sdkVersion.equals(sdkVerLocal);
            AcdsLogger.debug("ACDS_CONFIG", "is update {}", sdkUpdated);

            String appVerLocal = configAdapter.getLocalFileConfig("acds_app_version");

            // appVersion must already be set when a stored app version exists, because equals is
            // called on it.
            appUpdated = TextUtils.isEmpty(appVerLocal) || !appVersion.equals(appVerLocal);
            AcdsLogger.debug("ACDS_CONFIG", "is update {}", appUpdated);
        } else {
            // Without an adapter the flags keep their previous values, which start as false.
            AcdsLogger.debug("ACDS_CONFIG", "configadapter is null");
        }

    }

    public void saveSdkVersion(boolean success) {
        // The flag is cleared even when the save fails; in that case nothing is stored, so the
        // next checkLocalUpdates reports the update again.
        sdkUpdated = false;
        ConfigAdapter configAdapter = ServiceLocator.getInstance(ConfigAdapter.class);
        if (configAdapter != null) {
            if(success) {
                configAdapter.updateLocalFileConfig("acds_sdk_version", sdkVersion);
            }
        }
    }

    public void saveAppVersion(boolean success) {
        appUpdated = false;
        ConfigAdapter configAdapter = ServiceLocator.getInstance(ConfigAdapter.class);
        if (configAdapter != null) {
            if(success) {
                configAdapter.updateLocalFileConfig("acds_app_version", appVersion);
            }
        }
    }

    /**
     * 用户登录是否就绪
     */
    public boolean isUserReady() {
        // Ready only with a non-empty nick and a user id that is neither empty nor "0".
        return !TextUtils.isEmpty(userNick) && !"0".equals(userId) && !TextUtils.isEmpty(userId);
    }
}
