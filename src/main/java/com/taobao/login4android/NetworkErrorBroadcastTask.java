/*
 * Resets the stored last cookie-refresh time to 0 and sends a local broadcast with the action
 * com.ali.user.sdk.login.NETWORK_ERROR through the application context; as a Runnable it can be
 * posted to any thread or handler.
 */
package com.taobao.login4android;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.taobao.login4android.constants.LoginStatus;

final class NetworkErrorBroadcastTask implements Runnable {
    @Override
    public void run() {
        LoginStatus.setLastRefreshCookieTime(0);
        Intent intent = new Intent("com.ali.user.sdk.login.NETWORK_ERROR");
        LocalBroadcastManager.getInstance(DataProviderFactory.getApplicationContext()).sendBroadcast(intent);
    }
}
