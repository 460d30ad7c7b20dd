/*
 * Runnable that obtains OrangeConfig's remote service, timing how long that takes. It then reports
 * each recorded group name to the service through addFail before calling init on it.
 */
package com.taobao.orange;

import android.content.Context;

import com.taobao.orange.util.OLog;

class ServiceInitTask implements Runnable {
    final Context context;
    final OrangeConfig config;

    ServiceInitTask(OrangeConfig config, Context context) {
        this.config = config;
        this.context = context;
    }

    @Override
    public void run() {
        long start = System.currentTimeMillis();
        config.getService(context);
        OLog.i("OrangeConfig", "getService", "cost",(System.currentTimeMillis() - start));
        // Without a service, nothing is reported or initialized.
        if (config.mService == null) {
            OLog.e("OrangeConfig", "init get service fail");
            return;
        }
        // One failing call ends the loop early and skips init; the error is only logged.
        try {
            for (String namespace : config.mGroupNames) {
                OLog.i("OrangeConfig", "bind success, add fail", "namespace", namespace);
                config.mService.addFail(namespace);
            }

            config.mService.init();
        } catch (Throwable e) {
            OLog.e("OrangeConfig", "init", e);
            e.printStackTrace();
        }
    }
}
