/*
 * Runnable that makes sure OrangeConfig has its remote service, then registers the listener for
 * the group names through it, wrapped in a stub that can cross the process boundary.
 */
package com.taobao.orange;

import com.taobao.orange.aidl.OrangeConfigListenerStub;
import com.taobao.orange.util.OLog;

class RegisterListenerTask implements Runnable{
    final OrangeConfig config;
    final OrangeConfigListener listener;
    final String[] groupNames;

    RegisterListenerTask(OrangeConfig config, OrangeConfigListener listener, String[] groupNames){
        this.config = config;
        this.listener = listener;
        this.groupNames = groupNames;
    }

    @Override
    public void run() {
        try {
            config.getService(OrangeConfig.mContext);
            // getService may leave mService null. Registration is then skipped and only logged,
            // not retried.
            if(config.mService == null){
                OLog.e("OrangeConfig", "registerListener mService null");
            }else {
                OrangeConfigListenerStub stub = new OrangeConfigListenerStub(listener);
                config.mService.registerListener(groupNames, stub);
            }
        } catch (Throwable e) {
            OLog.e("OrangeConfig", "registerListener", e);
            e.printStackTrace();
        }
    }
}
