/*
 * Turns a DataItem into a sync data item and broadcasts it to the listeners registered under the
 * item's dsName, tagged "success" or "fail" depending on the succ flag.
 */
package com.taobao.acds.core.sync.biz.updatelog;

import com.taobao.acds.api.listener.ACDSSyncEventListener;
import com.taobao.acds.api.process.SyncEventListenerManager;
import com.taobao.acds.core.sync.biz.updatelog.converter.DataItemConverter;
import com.taobao.acds.domain.DataItem;

import java.util.List;

public class SyncEvents {

    public static void sendSyncDataEvent(DataItem item, boolean succ) {
        SyncEventListenerManager.sendSyncDataEvent(item.dsName, succ ? "success" : "fail", DataItemConverter.convert2SyncDataItem(item));
    }

    /**
     * Sends only when at least one listener is registered for the dsName and returns whether the
     * event went out, so a caller can tell a delivered event from one nobody would hear.
     */
    public static boolean sendReliableSyncDataEvent(DataItem item, boolean succ) {
        List<ACDSSyncEventListener> listners = SyncEventListenerManager.getSyncEventListner(item.dsName);
        if (listners != null && listners.size() > 0) {
            SyncEventListenerManager.sendSyncDataEvent(item.dsName, succ ? "success" : "fail", DataItemConverter.convert2SyncDataItem(item));
            return true;
        }
        return false;
    }
}
