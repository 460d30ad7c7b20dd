/*
 * Each method fetches the ConfigCenter singleton at call time, delegates to it and returns its
 * result unchanged. The only state held is the context that init passes on.
 */
package com.taobao.orange.aidl;

import android.content.Context;

import com.taobao.orange.ConfigCenter;

import java.util.Map;

/**
 * The config service implementation: every call goes to the process's ConfigCenter.
 */
public class OrangeApiServiceStub extends IOrangeApiService.Stub {
    /**
     * Used only by init; no other method reads it.
     */
    private final Context context;

    public OrangeApiServiceStub(Context context) {
        this.context = context;
    }

    @Override
    public void init() {
        ConfigCenter.getInstance().init(context);
    }

    @Override
    public void addFail(String namespace) {
        // The interface's addFail maps to ConfigCenter.recordFail for the same namespace.
        ConfigCenter.getInstance().recordFail(namespace);
    }

    @Override
    public String getConfig(String groupName, String key, String defaultValue) {
        // The default is passed through untouched, so the value for a missing key is whatever
        // ConfigCenter returns.
        return ConfigCenter.getInstance().getConfig(groupName, key, defaultValue);
    }

    @Override
    public Map<String, String> getConfigs(String groupName) {
        return ConfigCenter.getInstance().getConfigs(groupName);
    }

    /**
     * Both listener kinds are handed to ConfigCenter as they are, together with the same group
     * array.
     */
    @Override
    public void registerListener(String[] groupNames, ParcelableConfigListener listener) {
        ConfigCenter.getInstance().registerListener(groupNames, listener);
    }

    @Override
    public void registerListenerV1(String[] groupNames, ParcelableConfigListenerV1 listener) {
        ConfigCenter.getInstance().registerListenerV1(groupNames, listener);
    }

    @Override
    public void unregisterListener(String[] groupNames) {
        ConfigCenter.getInstance().unregisterListener(groupNames);
    }

    @Override
    public void enterForeground() {
        ConfigCenter.getInstance().enterForeground();
    }

    @Override
    public void enterBackground() {
        ConfigCenter.getInstance().enterBackground();
    }
}
