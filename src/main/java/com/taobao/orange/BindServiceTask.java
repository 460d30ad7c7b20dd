package com.taobao.orange;

import com.taobao.orange.util.ThreadUtil;

class BindServiceTask implements Runnable {
    final OrangeConfig config;

    BindServiceTask(OrangeConfig o){
        this.config = o;
    }

    @Override
    public void run() {
        ThreadUtil.setThreadPriority();
        config.bindService();
    }
}
