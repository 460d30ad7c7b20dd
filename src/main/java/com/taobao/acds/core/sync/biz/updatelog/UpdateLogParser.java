/*
 * Turns one pushed UpdateLog into DataItems, one for each non-null entry, keeping the order of
 * updateLogList.
 */
package com.taobao.acds.core.sync.biz.updatelog;

import com.taobao.acds.domain.DataItem;
import com.taobao.acds.network.protocol.down.UpdateLog;
import com.taobao.acds.network.protocol.down.UpdateLogItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the items of an updateLog push into DataItems; the log's dsName and userId fill in what
 * an item leaves out.
 */
public class UpdateLogParser {

    public static List<DataItem> parse(UpdateLog updateLog) {
        List<DataItem> items = new ArrayList<DataItem>();
        // A null log, body or item list yields an empty list rather than null, so callers can
        // iterate without checks.
        if (updateLog == null || updateLog.body == null || updateLog.body.updateLogList == null) {
            return items;
        }
        for (UpdateLogItem logItem : updateLog.body.updateLogList) {
            // Null entries are skipped, so the result can be shorter than updateLogList.
            if (logItem == null) {
                continue;
            }
            DataItem item = new DataItem();
            item.updatelogId = logItem.updateLogId;
            item.uniqueId = logItem.uniqueId;
            // The item's own dsName and userId win, and the log-level value is used only when the
            // item's is null. For example, a null item dsName with body dsName "a" gives "a". The
            // dsName fallback comes from the body, but the userId fallback comes from the log
            // itself.
            item.dsName = logItem.dsName != null ? logItem.dsName : updateLog.body.dsName;
            item.userId = logItem.userId != null ? logItem.userId : updateLog.userId;
            item.operate = logItem.operate;
            item.value = logItem.value;
            item.subVersion = logItem.subVersion;
            item.acds_v = logItem.acds_v;
            item.noack = logItem.noack;
            item.bizParam = logItem.bizParam;
            item.needAckNotice = logItem.needAckNotice;
            items.add(item);
        }
        return items;
    }
}
