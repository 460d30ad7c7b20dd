// Stand-in for the Weex engine's entry point (the Weex engine is not served and cannot run here).
// It keeps the registered modules and hands module callbacks back to the instance that asked.
package com.taobao.weex;

import android.app.Application;

import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {
    private static final Map<String, Class<? extends WXModule>> sModules = new HashMap<>();
    private static volatile boolean sInitialized;
    private static InitConfig sConfig;
    private static Application sApplication;

    public static void initialize(Application application, InitConfig config) {
        sApplication = application;
        sConfig = config;
        sInitialized = true;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    public static InitConfig getInitConfig() {
        return sConfig;
    }

    public static boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass) throws WXException {
        if (moduleName == null || moduleName.length() == 0 || moduleClass == null) {
            throw new WXException("Invalid module: " + moduleName);
        }
        synchronized (sModules) {
            sModules.put(moduleName, moduleClass);
        }
        return true;
    }

    public static Class<? extends WXModule> getModuleClass(String moduleName) {
        synchronized (sModules) {
            return sModules.get(moduleName);
        }
    }

    /** Hands a module's result back to the page of the instance that called the module. */
    public static void callback(String instanceId, String callbackId, Object data) {
        WXSDKInstance instance = WXSDKInstance.find(instanceId);
        if (instance != null) {
            instance.deliverCallback(callbackId, data);
        }
    }
}
