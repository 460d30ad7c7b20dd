/*
 * Runs once on a pool thread after init. It restores the index from local storage, then the
 * configs. If the host package name differs from the hard-coded one, it also fetches the index
 * through Mtop, loads high-level namespaces and retries failures itself; otherwise updateIndex
 * does that. Finally it loads and clears the queued push namespaces.
 */
package com.taobao.orange;

import com.taobao.orange.model.NameSpaceDO;
import com.taobao.orange.util.OLog;
import com.taobao.orange.util.ThreadUtil;

import java.util.ArrayList;

class InitTask implements Runnable {
    private static final String TAG = "ConfigCenter";

    final ConfigCenter configCenter;

    InitTask(ConfigCenter configCenter){
        this.configCenter = configCenter;
    }

    @Override
    public void run() {
        try {
            ThreadUtil.setThreadPriority();
            // local
            configCenter.indexStore.loadLocalIndex();
            // Local configs are matched against the restored index, so the index must load first.
            configCenter.configCache.loadLocalConfig(configCenter.indexStore.getIndexDO());

            if (configCenter.firstUpdate && !"com.taobao.taobao".equals(GlobalOrange.getContext().getPackageName())) {
                configCenter.firstUpdate = false;
                OLog.i(TAG, "not taobao, load index from mtop");
                // Runs on this thread and blocks, so the high-level list read next comes from the
                // fetched index when the fetch succeeded.
                configCenter.loadIndexFromMtop();

                OLog.i(TAG,"not taobao,, load highlevel configs");
                configCenter.loadNamespaces(configCenter.indexStore.getHighLevelNameSpaces());

                OLog.i(TAG, "not taobao, load fail configs");
                configCenter.retryFailRequests();
            }

            OLog.i(TAG,"init, try load push configs");
            configCenter.loadNamespaces(new ArrayList<NameSpaceDO>(ConfigCenter.mPushConfigSet));
            if (ConfigCenter.mPushConfigSet != null) {
                ConfigCenter.mPushConfigSet.clear();
            }
        } catch (Throwable e) {
            // Any throwable, including one from a null context in getPackageName, ends the task
            // with only a log entry, and later steps in the try block are skipped.
            OLog.e(TAG, "load", e);
        }
    }
}
