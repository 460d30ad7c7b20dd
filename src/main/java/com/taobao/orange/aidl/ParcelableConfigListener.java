package com.taobao.orange.aidl;

/**
 * The service side of an OrangeConfigListener.
 */
public interface ParcelableConfigListener {
    void onConfigUpdate(String namespace);
}
