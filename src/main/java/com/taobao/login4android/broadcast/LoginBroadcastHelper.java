/*
 * Wraps the in-process broadcast channel for login events. Null context or receiver arguments make
 * each call return without doing anything.
 */
package com.taobao.login4android.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Login broadcasts go through the application's LocalBroadcastManager, so they stay in this
 * process and reach every registered receiver on the main thread.
 */
public class LoginBroadcastHelper {

    public static void registerLoginReceiver(Context context, BroadcastReceiver receiver) {
        if (context == null || receiver == null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        // The filter lists every LoginAction name, so one receiver hears all login events and
        // tells them apart by action.
        for (LoginAction action : LoginAction.values()) {
            filter.addAction(action.name());
        }
        // The application context is used in all three methods, so registering, unregistering and
        // sending meet on the same LocalBroadcastManager.
        LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(receiver, filter);
    }

    public static void unregisterLoginReceiver(Context context, BroadcastReceiver receiver) {
        if (context == null || receiver == null) {
            return;
        }
        LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(receiver);
    }

    public static void sendLoginBroadcast(Context context, LoginAction action) {
        if (context == null) {
            return;
        }
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(new Intent(action.name()));
    }
}
