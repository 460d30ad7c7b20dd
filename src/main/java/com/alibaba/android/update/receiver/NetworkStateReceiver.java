/*
 * Forwards network-change broadcasts to the update manager, debounced to at most one per 10
 * seconds. It stops early, doing nothing and writing nothing, unless a proxy and its logger are
 * registered. The time of every broadcast that gets past those checks is saved in the update
 * preferences and compared with the next one.
 */
package com.alibaba.android.update.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.android.common.ILogger;
import com.alibaba.android.common.ServiceProxy;
import com.alibaba.android.common.ProxyRegistry;
import com.alibaba.android.update.UpdateManager;
import com.alibaba.android.update.UpdatePreferences;

public class NetworkStateReceiver extends BroadcastReceiver {

    /**
     * 处理收到的通知
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        ILogger logger;
        //1.check proxy
        ServiceProxy proxy = ProxyRegistry.getProxy();
        // Returning here also skips the timestamp write below, so a broadcast dropped here does
        // not count toward the debounce window.
        if (proxy == null) {
            return;
        }

        //2.get logger
        logger = (ILogger)proxy.getService("common_logger");
        if (logger == null) {
            return;
        }
        logger.logd("NetworkStateReceiver", "update->onReceive");

        long now = System.currentTimeMillis();
        SharedPreferences prefs = UpdatePreferences.getInstance(
                context).getSharedPreferences();
        // The default of 0 means the very first broadcast is always far more than 10 seconds after
        // the stored time, so it always triggers an update check.
        long lastChange = prefs.getLong("update_preference_change_timestamp",
                0);

        // Check if network changed more than N sec from last time.
        if (now - lastChange > 10 * 1000) {
            UpdateManager.getInstance().onNetworkChanged(context);
        }

        // Update receiving time of this network change
        SharedPreferences.Editor editor = prefs.edit();
        editor
                .putLong("update_preference_change_timestamp",
                        now);
        editor.commit();
    }

}
