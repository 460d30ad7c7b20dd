/*
 * Gives the ACDS code the app's runtime settings and its Application through one interface that
 * the app implements. RuntimeConfig is a plain mutable holder whose fields the app fills in.
 */
package com.taobao.acds.adapter;

import android.app.Application;

/**
 * The app's identity (key, version, device, channel) and its Application.
 */
public interface ACDSRuntimeAdapter {

    RuntimeConfig getRuntimeConfig();

    Application getContext();

    class RuntimeConfig {
        public String appName;
        public String appVersion;
        public String deviceId;
        public String appKey;
        public String ttid;
        public String appSecret;
        public String channel;
        public String utdid;
        public boolean developMode;

        /**
         * Leaves out appSecret and utdid, so logging a config does not print those two values.
         */
        @Override
        public String toString() {
            return "RuntimeConfig{appName=" + appName + ", appVersion=" + appVersion + ", deviceId=" + deviceId
                    + ", appKey=" + appKey + ", ttid=" + ttid + ", channel=" + channel + ", developMode=" + developMode + "}";
        }
    }
}
