package com.taobao.alivfssdk.monitor.adapter.orange;

import com.taobao.alivfssdk.monitor.config.AVFSConfigListener;
import com.taobao.orange.OrangeConfigListenerV1;

/**
 * Adapter of OrangeConfigListenerV1 for interface {@link AVFSConfigListener}
 */
class OrangeConfigListener implements OrangeConfigListenerV1 {
    final OrangeConfigCenter outerCenter;
    final AVFSConfigListener listener;

    /**
     * Constructor
     *
     * @param center   outer config center
     * @param listener listener for config-changes
     */
    OrangeConfigListener(OrangeConfigCenter center, AVFSConfigListener listener) {
        this.outerCenter = center;
        this.listener = listener;
    }

    @Override
    public void onConfigUpdate(String module, boolean fromCache) {
        listener.onConfigUpdate(module);
    }
}
