package com.taobao.orange.aidl;

/**
 * The service side of an OrangeConfigListenerV1.
 */
public interface ParcelableConfigListenerV1 {
    void onConfigUpdate(String namespace, boolean fromCache);
}
