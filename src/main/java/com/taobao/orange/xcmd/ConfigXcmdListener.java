package com.taobao.orange.xcmd;

import com.taobao.orange.ConfigCenter;
import com.taobao.orange.util.OLog;

import mtopsdk.mtop.xcommand.NewXcmdEvent;
import mtopsdk.mtop.xcommand.NewXcmdListener;

/**
 * A config command pushed with a gateway answer means the index changed: load it again, then
 * the namespaces in use.
 */
public class ConfigXcmdListener implements NewXcmdListener {
    @Override
    public void onEvent(final NewXcmdEvent event) {
        OLog.i("ConfigXcmdListener", "onEvent");
        new Thread(new Runnable() {
            @Override
            public void run() {
                ConfigCenter.getInstance().updateIndex(null, null);
            }
        }, "orange-xcmd").start();
    }
}
