/*
 * Runnable that adjusts the running thread's priority, then has the given OrangeConfig bind its
 * service.
 */
package com.taobao.orange;

import com.taobao.orange.util.ThreadUtil;

class BindServiceTask implements Runnable {
    final OrangeConfig config;

    BindServiceTask(OrangeConfig config){
        this.config = config;
    }

    @Override
    public void run() {
        ThreadUtil.setThreadPriority();
        config.bindService();
    }
}
