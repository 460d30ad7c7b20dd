/*
 * Public entry point, kept as a lazily created singleton, that forwards listener registration and
 * configuration reads to ConfigCenter. Registration is deferred onto ThreadPoolFactory's shared
 * pool, while reads run synchronously on the caller's thread.
 */
package com.taobao.orange;

import com.taobao.orange.util.OLog;

import java.util.Map;

public class OrangeApi {
    private static volatile OrangeApi instance = null;
    private static boolean isMainProcess = true;

    /**
     * Double-checked locking: the volatile field makes the constructed instance visible to threads
     * that skip the lock.
     */
    public static OrangeApi getInstance() {
        if (instance == null) {
            synchronized (OrangeApi.class) {
                if (instance == null) {
                    instance = new OrangeApi();
                }
            }
        }
        return instance;
    }

    public void registerListener(String[] groupsName, OrangeConfigListenerV1 listener){
        if(groupsName == null || groupsName.length == 0) {
            OLog.i("OrangeConfig", "registerListener groups null");
            return;
        }
        OLog.i("OrangeConfig", "registerListener", "groupnames", groupsName[0]);
        // Returns at once and the task registers later on a pool thread, so the listener is not
        // yet registered when this method returns.
        ThreadPoolFactory.execute(new DeferredRegisterListenerV1Task(this, listener, groupsName));
    }

    public Map<String, String> getConfigs(String groupName) {
        Map<String, String> configMap = null;
        try {
            // Yields null both here and when ConfigCenter throws, so callers must handle null.
            if (!isMainProcess) {
                OLog.w("OrangeConfig", "getConfigs not main process, return");
                return configMap;
            }
            configMap = ConfigCenter.getInstance().getConfigs(groupName);
        } catch (Throwable e) {
            OLog.e("OrangeConfig", "getConfigs", e);
            e.printStackTrace();
        }
        return configMap;
    }
}
