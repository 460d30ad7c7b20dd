/*
 * Maps the active connection to the numeric codes 0, 1 and 2 that the update server receives.
 */
package com.alibaba.android.update4mtl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The network the update check runs on, as the server counts it.
 */
public enum NetworkType {
    NONE(0), WIFI(1), MOBILE(2);

    private final int value;

    NetworkType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static NetworkType getCurrentNetworkType(Context context) {
        // A null context falls through to NONE instead of throwing.
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No network, or one that is not connected, gives NONE (value 0).
        if (info == null || !info.isConnected()) {
            return NONE;
        }
        // Any connected type other than Wi-Fi, such as ethernet, is sent as MOBILE (value 2).
        return info.getType() == ConnectivityManager.TYPE_WIFI ? WIFI : MOBILE;
    }
}
