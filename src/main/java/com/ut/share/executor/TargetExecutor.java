/*
 * The base of the Alipay, DingTalk, Momo and Weibo executors. share calls the controller's deliver
 * once and passes the ShareResponse to the listener if there is one. Availability and
 * authorization both reduce to whether the controller's app is installed, and the context argument
 * is not consulted.
 */
package com.ut.share.executor;

import android.content.Context;

import com.ut.share.ShareAuthListener;
import com.ut.share.data.ShareData;
import com.ut.share.sdk.ShareTargetController;
import com.ut.share.view.ShareListener;

import java.util.HashMap;
import java.util.Map;

/**
 * An executor that hands content straight to its platform's app.
 */
abstract class TargetExecutor<C extends ShareTargetController> implements IShareExecutor {
    protected final C controller;
    /**
     * Parameters from every register call accumulate here, and a later call overwrites keys that
     * are equal.
     */
    protected final Map<String, String> registration = new HashMap<String, String>();

    TargetExecutor(C controller) {
        this.controller = controller;
    }

    @Override
    public boolean supportImageShare() {
        return true;
    }

    @Override
    public void register(Map<String, String> params) {
        registration.putAll(params);
    }

    @Override
    public boolean isAppAvailable(Context context) {
        return controller.isInstalled();
    }

    @Override
    public void authorize(Context context, ShareAuthListener listener) {
        if (listener != null) {
            // Success here means only that the app is installed, and no message is passed.
            listener.onAuthFinished(controller.getPlatform(), controller.isInstalled(), null);
        }
    }

    @Override
    public void share(Context context, ShareData data, ShareListener listener) {
        if (listener != null) {
            listener.onResponse(controller.deliver(data));
        } else {
            controller.deliver(data);
        }
    }
}
