/*
 * Runnable that wraps a V1 listener in a stub and registers it for the given group names directly
 * with the ConfigCenter singleton. OrangeApi submits it to the shared pool.
 */
package com.taobao.orange;

import com.taobao.orange.aidl.OrangeConfigListenerStubV1;
import com.taobao.orange.util.OLog;

class DeferredRegisterListenerV1Task implements Runnable {
    final OrangeApi api;
    final OrangeConfigListenerV1 listener;
    final String[] groupNames;

    DeferredRegisterListenerV1Task(OrangeApi api, OrangeConfigListenerV1 listener, String[] groupNames) {
        this.api = api;
        this.listener = listener;
        this.groupNames = groupNames;
    }

    @Override
    public void run() {
        // Any failure, whether building the stub or registering, is logged and swallowed, so it
        // never escapes to the pool.
        try {
            OrangeConfigListenerStubV1 stub = new OrangeConfigListenerStubV1(listener);
            ConfigCenter.getInstance().registerListenerV1(groupNames, stub);
        } catch (Throwable e) {
            OLog.e("OrangeConfig", "registerListener", e);
            e.printStackTrace();
        }
    }
}
