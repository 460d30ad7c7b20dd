/*
 * Reads are made per namespace, either as one key with a caller-supplied default or as the whole
 * map. Listeners are registered and removed by arrays of namespaces.
 */
package com.taobao.orange;

import android.content.Context;

import com.taobao.orange.aidl.ParcelableConfigListener;

import java.util.Map;

/**
 * What a config center offers to the client side.
 */
public interface IConfigInterface {
    void init(Context context);

    @Deprecated
    void registerListener(String[] nameSpaces, ParcelableConfigListener listener);

    void unregisterListener(String[] nameSpaces);

    String getConfig(String namespace, String key, String defaultValue);

    Map<String, String> getConfigs(String namespace);

    void enterForeground();

    void enterBackground();
}
