/*
 * Adapts an OrangeConfigListener to ParcelableConfigListener by forwarding each update's
 * namespace.
 */
package com.taobao.orange.aidl;

import com.taobao.orange.OrangeConfigListener;

/**
 * Carries a client listener to the service.
 */
public class OrangeConfigListenerStub implements ParcelableConfigListener {
    private final OrangeConfigListener listener;

    public OrangeConfigListenerStub(OrangeConfigListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConfigUpdate(String namespace) {
        // A null wrapped listener turns every update into a no-op.
        if (listener != null) {
            listener.onConfigUpdate(namespace);
        }
    }
}
