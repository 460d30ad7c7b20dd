/*
 * Holds process-wide settings for the config SDK. App key, app version and environment are read
 * from the mtop SDKConfig on each getter call, and the last non-null value is cached in instance
 * fields. getEnv re-detects the environment on every call and resets the ConfigCenter stores when
 * it differs from the cached one. The Android context is kept statically and set separately
 * through setContext.
 */
package com.taobao.orange;

import android.content.Context;

import com.taobao.orange.util.OLog;

import mtopsdk.mtop.domain.EnvModeEnum;

/**
 * 全局配置项
 */
public class GlobalOrange {
    private static final String TAG = "GlobalOrange";

    public static final String ANY_VERSION = "*";

    /**
     * Cached environment that getEnv compares against a fresh detection to spot a switch.
     */
    private ENV env = ENV.ONLINE;

    private String appKey = null;

    private String appVersion = null;

    private static Context appContext;

    private boolean inBackground = false;

    public enum ENV {
        ONLINE(0, "online"), PREPARE(1, "pre"), TEST(2, "test");

        private int envMode;

        private String des;

        private ENV(int envMode, String des) {
            this.envMode = envMode;
            this.des = des;
        }

        public int getModeValue() {
            return this.envMode;
        }

        public String getDes() {
            return this.des;
        }
    }

    public static GlobalOrange getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Seeding env from the current SDK mode means the first getEnv call resets stores only if the
     * mode changed after construction.
     */
    public GlobalOrange() {
        this.env = detectEnv();
    }

    public static void setContext(Context context){
        // Keeps the application context rather than the caller's, so an Activity passed here is
        // not retained; a null argument throws.
        appContext = context.getApplicationContext();
    }

    public static Context getContext(){
        if(appContext == null){
            OLog.e(TAG, "getContext context is null");
        }
        return appContext;
    }

    public String getAppKey() {
        String appkey = mtopsdk.mtop.global.SDKConfig.getInstance().getGlobalAppKey();
        // A null key from SDKConfig leaves the cached one untouched, so the getter returns the
        // last known key, or null if none was ever seen.
        if (appkey != null) {
            if (!appkey.equals(this.appKey)) {
                this.appKey = appkey;
                OLog.i(TAG, "getAppkey" + this.appKey);
            }
        }
        return appKey;
    }

    public String getAppVersion() {
        try {
            String version = mtopsdk.mtop.global.SDKConfig.getInstance().getGlobalAppVersion();
            if (version != null) {
                if (!version.equals(this.appVersion)) {
                    this.appVersion = version;
                    OLog.i(TAG, "getAppVersion" + this.appVersion);
                }
            }
        } catch (Exception e) {
            // Failures are swallowed and the previously cached version is returned.
            OLog.e(TAG, "getAppVersion", e);
        }
        return this.appVersion;
    }

    /**
     * 环境发生切换时重置配置存储
     */
    public ENV getEnv() {
        // Example: cached ONLINE while SDKConfig now reports PREPARE gives tmpEnv PREPARE, so
        // stores are reset once; the next call finds them equal and does nothing.
        ENV tmpEnv = detectEnv();
        if (this.env != tmpEnv) {
            this.env = tmpEnv;
            ConfigCenter.getInstance().resetStores();
            OLog.i(TAG, "env switch to" + this.env);
        }
        return this.env;
    }

    public void setInBackground(boolean inBackground){
        this.inBackground  = inBackground;
    }

    private ENV detectEnv() {
        EnvModeEnum pubEnv = mtopsdk.mtop.global.SDKConfig.getInstance().getGlobalEnvMode();
        // Any mode not matched below, including null, falls back to ONLINE.
        ENV env = ENV.ONLINE;
        if (pubEnv == EnvModeEnum.ONLINE) {
            env = ENV.ONLINE;
        } else if (pubEnv == EnvModeEnum.PREPARE) {
            env = ENV.PREPARE;
        } else if (pubEnv == EnvModeEnum.TEST || pubEnv == EnvModeEnum.TEST_SANDBOX) {
            env = ENV.TEST;
        }
        return env;
    }

    private static class SingletonHolder {
        /**
         * Created on first getInstance call through class initialisation of the holder.
         */
        static GlobalOrange instance = new GlobalOrange();
    }
}
