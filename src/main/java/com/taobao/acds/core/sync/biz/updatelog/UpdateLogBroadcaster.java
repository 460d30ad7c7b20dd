package com.taobao.acds.core.sync.biz.updatelog;

import com.taobao.acds.broadcast.DataUpdateBroadcaster;
import com.taobao.acds.broadcast.UpdateInfoDO;
import com.taobao.acds.domain.DataItem;

/**
 * Tells the data-update listeners of a data source about a change that was consumed successfully.
 */
public class UpdateLogBroadcaster {

    public void sendUpdateLogBroadcast(DataItem item, boolean success) {
        if (item == null || !success) {
            return;
        }
        UpdateInfoDO info = new UpdateInfoDO();
        info.dsName = item.dsName;
        info.operate = item.operate;
        info.value = item.value;
        info.updateLogId = item.getId();
        DataUpdateBroadcaster.sendBroadcast(item.dsName, item.value, info);
    }
}
