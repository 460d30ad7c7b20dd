/*
 * Keeps the current apdid and token in static memory and checks whether the stored valid time is
 * recent. Nothing here persists the values.
 */
package com.alipay.apmobilesecuritysdk.apdid;

import android.content.Context;

import com.alipay.apmobilesecuritysdk.log.LOG;

public class TokenStorage {

    private static String apdid = "";
    private static String apdidToken = "";

    public static boolean isTokenValid(Context context) {
        try {
            // 一天内有效
            if (Math.abs(System.currentTimeMillis() - SettingsStorage.getApdidValidTime(context)) < 24 * 60 * 60 * 1000L) {
                return true;
            }
        } catch (Throwable e) {
            LOG.logException(context, e);
        }
        return false;
    }

    // 将apdid和token保存到内存中
    public static void saveApdid(ApdidStorageModel data) {
        if (data != null) {
            apdid = data.getApdid();
            apdidToken = data.getToken();
        }
    }

    public static void resetApdid() {
        apdid = "";
        apdidToken = "";
    }

    public static String getApdid() {
        return apdid;
    }

    public static String getApdidToken() {
        return apdidToken;
    }
}
