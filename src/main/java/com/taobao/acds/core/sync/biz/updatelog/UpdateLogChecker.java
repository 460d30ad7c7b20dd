package com.taobao.acds.core.sync.biz.updatelog;

import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.manager.StatusManager;
import com.taobao.acds.domain.DataItem;
import com.taobao.acds.domain.DataSyncStatusDO;

/**
 * Lets a change be consumed once its data source holds its initial data and the change is newer
 * than the last one processed.
 */
public class UpdateLogChecker {
    private final StatusManager statusManager;

    public UpdateLogChecker(StatusManager statusManager) {
        this.statusManager = statusManager;
    }

    public boolean canConsume(DataItem item) {
        if (item == null || statusManager == null) {
            return false;
        }
        DbProcessResult<DataSyncStatusDO> status = statusManager.getStatus(item.dsName);
        if (status == null || !status.success || status.data == null) {
            return false;
        }
        return status.data.hasDataInited() && item.getId() > status.data.lstCmdId;
    }
}
