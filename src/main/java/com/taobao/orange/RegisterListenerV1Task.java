/*
 * V1 counterpart of the plain registration task: it obtains OrangeConfig's remote service, then
 * wraps the V1 listener in a V1 stub and calls registerListenerV1 for the group names.
 */
package com.taobao.orange;

import com.taobao.orange.aidl.OrangeConfigListenerStubV1;
import com.taobao.orange.util.OLog;

class RegisterListenerV1Task implements Runnable{
    final OrangeConfig config;
    final OrangeConfigListenerV1 listener;
    final String[] groupNames;

    RegisterListenerV1Task(OrangeConfig config, OrangeConfigListenerV1 listener, String[] groupNames){
        this.config = config;
        this.listener = listener;
        this.groupNames = groupNames;
    }

    @Override
    public void run() {
        try {
            config.getService(OrangeConfig.mContext);
            // A missing service after getService means the listener is never registered; only an
            // error log records it.
            if(config.mService == null){
                OLog.e("OrangeConfig", "registerListener mService null");
            }else {
                OrangeConfigListenerStubV1 stub = new OrangeConfigListenerStubV1(listener);
                config.mService.registerListenerV1(groupNames, stub);
            }
        } catch (Throwable e) {
            OLog.e("OrangeConfig", "registerListener", e);
            e.printStackTrace();
        }
    }
}
