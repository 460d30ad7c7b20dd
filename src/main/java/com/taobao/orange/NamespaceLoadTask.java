/*
 * Pool task behind loadConfigByName: it looks up the namespace in the current index and passes the
 * entry to loadNamespace. If the index does not list the namespace, it records a failure so
 * retryFailRequests can try again later.
 */
package com.taobao.orange;

import com.taobao.orange.model.NameSpaceDO;
import com.taobao.orange.util.OLog;
import com.taobao.orange.util.ThreadUtil;

class NamespaceLoadTask implements Runnable {
    private static final String TAG = "ConfigCenter";

    final ConfigCenter configCenter;
    final String namespace;

    NamespaceLoadTask(ConfigCenter configCenter, String namespace){
        this.configCenter = configCenter;
        this.namespace = namespace;
    }

    @Override
    public void run() {
        ThreadUtil.setThreadPriority();
        NameSpaceDO namespaceDO = configCenter.indexStore.getNameSpace(namespace);
        if(namespaceDO == null){
            OLog.w(TAG, "loadConfig null", "namespace", namespace);
            configCenter.recordFail(namespace);
        }else{
            configCenter.loadNamespace(namespaceDO);
        }
    }
}
