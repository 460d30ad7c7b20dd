package com.taobao.android.need.basic.env;

import android.taobao.windvane.config.EnvEnum;

import mtopsdk.mtop.domain.EnvModeEnum;

/**
 * The server environment the SDKs are set up for; the app runs against the online one.
 */
public class EnvConfig {

    private static Env sEnv;

    public static synchronized Env getEnv() {
        if (sEnv == null) {
            sEnv = new Env();
        }
        return sEnv;
    }

    public static class Env {
        /** Mode handed to ACCSManager.setMode. */
        public int accsMode = 0;
        /** MTOP gateway environment. */
        public EnvModeEnum mtopEnvMode = EnvModeEnum.ONLINE;
        /** WindVane environment. */
        public EnvEnum windVaneEnvMode = EnvEnum.ONLINE;
        /** Env type handed to Login.init. */
        public int loginEnvType = 0;
        /** Environment name handed to the update registration. */
        public String updateEnv = "online";
    }
}
