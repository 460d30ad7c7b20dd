/*
 * Runs one data initialisation for InitDataManager on its queue thread. With fullInit set, it
 * first clears the config cache, operation logs and user info cache and reloads sync status. It
 * then rebuilds config, sync status and log data in that order. In either case it finally starts
 * the manager's initTask.
 */
package com.taobao.acds.core.init;

import com.taobao.acds.AcdsManager;
import com.taobao.acds.domain.AcdsConfig;
import com.taobao.acds.utils.AcdsLogger;

class InitDataTask implements Runnable {
    final InitDataManager owner;
    final boolean fullInit;
    InitDataTask(InitDataManager owner,boolean fullInit) {
        this.owner = owner;
        this.fullInit = fullInit;
    }

    @Override
    public void run() {

        AcdsManager manager = AcdsManager.getInstance();

        if (fullInit) {

            AcdsConfig.getInstance().checkLocalUpdates();

            // clear cache
            manager.configDao.clearCache();

            manager.syncStatDao.reload();
            manager.operationLogDao.clearLogs();
            manager.userInfoManager.clearCache();

            AcdsLogger.debug("ACDS", "starting init config data");

            // reload new config
            manager.configDao.reload();

            AcdsLogger.debug("ACDS", "finished init config data");

            AcdsLogger.debug("ACDS", "starting init syncStatus data");

            manager.syncStatDao.refresh();

            AcdsLogger.debug("ACDS", "finished init syncStatus data");

            AcdsLogger.debug("ACDS", "starting init writeLog data");

            manager.operationLogDao.loadLogs();

            AcdsLogger.debug("ACDS", "finished init writeLog data");
        }


        // Reached for both full and partial init. A RuntimeException thrown above skips this call,
        // and the queue only logs it.
        manager.initTask.start();
    }
}
