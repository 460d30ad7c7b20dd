/*
 * Adapts an OrangeConfigListenerV1 to ParcelableConfigListenerV1, forwarding the namespace and the
 * fromCache flag.
 */
package com.taobao.orange.aidl;

import com.taobao.orange.OrangeConfigListenerV1;

/**
 * Carries a client V1 listener to the service.
 */
public class OrangeConfigListenerStubV1 implements ParcelableConfigListenerV1 {
    private final OrangeConfigListenerV1 listener;

    public OrangeConfigListenerStubV1(OrangeConfigListenerV1 listener) {
        this.listener = listener;
    }

    @Override
    public void onConfigUpdate(String namespace, boolean fromCache) {
        // A null wrapped listener turns every update into a no-op.
        if (listener != null) {
            listener.onConfigUpdate(namespace, fromCache);
        }
    }
}
