package com.taobao.alivfssdk.monitor.config;

import com.taobao.android.task.Coordinator;

/**
 * Init-task for configs
 */
class InitConfigTask extends Coordinator.TaggedRunnable {
    final ConfigListenerBase owner;

    /**
     * Constructor
     *
     * @param owner outer class ref
     * @param name  name of this config task
     */
    InitConfigTask(ConfigListenerBase owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fetchConfigs();
    }
}
