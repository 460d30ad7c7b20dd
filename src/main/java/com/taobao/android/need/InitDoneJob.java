/*
 * Signals that startup initialization has finished: it sends an in-process "init_done" local
 * broadcast, then asks InitFlowRegistry to run the "app_init_other_action" flow.
 */
package com.taobao.android.need;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.android.initscheduler.IInitJob;
import com.alibaba.android.initscheduler.InitFlowRegistry;

/**
 * 初始化完成JOB
 */
class InitDoneJob implements IInitJob {
    /**
     * Used only as the Context passed to LocalBroadcastManager.getInstance.
     */
    final NeedApplication application;

    InitDoneJob(NeedApplication application){
        this.application= application;
    }
    @Override
    public void execute(String action) {
        LocalBroadcastManager.getInstance(application).sendBroadcast(new Intent("init_done"));
        InitFlowRegistry.execute("app_init_other_action");
    }
}
