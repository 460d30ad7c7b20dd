/*
 * Copies values field by field between DataItem and ACDSSyncDataItem in both directions, and
 * between GenericSubData and ACDSInitDataItem in both directions. Every method returns null for
 * null input.
 */
package com.taobao.acds.core.sync.biz.updatelog.converter;

import android.text.TextUtils;

import com.taobao.acds.api.process.domain.ACDSInitDataItem;
import com.taobao.acds.api.process.domain.ACDSSyncDataItem;
import com.taobao.acds.domain.DataItem;
import com.taobao.acds.network.protocol.GenericData.GenericSubData;

/**
 * Converts between the internal change and row types and the ones handed to app processors.
 */
public class DataItemConverter {

    public static ACDSSyncDataItem convert2SyncDataItem(DataItem item) {
        if (item == null) {
            return null;
        }
        // Only updatelogId, operate, value, userId, acds_v, subVersion and dsName are copied.
        // Fields such as uniqueId, noack, bizParam and needAckNotice are not carried, so a
        // DataItem converted to ACDSSyncDataItem and back loses them.
        ACDSSyncDataItem sync = new ACDSSyncDataItem();
        sync.updatelogId = item.updatelogId;
        sync.operate = item.operate;
        sync.value = item.value;
        sync.userId = item.userId;
        sync.acds_v = item.acds_v;
        sync.subVersion = item.subVersion;
        sync.dsName = item.dsName;
        return sync;
    }

    public static DataItem convert2DataItem(ACDSSyncDataItem sync) {
        if (sync == null) {
            return null;
        }
        // The result is a new DataItem, so every field not copied below keeps the DataItem
        // default.
        DataItem item = new DataItem();
        item.updatelogId = sync.updatelogId;
        item.operate = sync.operate;
        item.value = sync.value;
        item.userId = sync.userId;
        item.acds_v = sync.acds_v;
        item.subVersion = sync.subVersion;
        item.dsName = sync.dsName;
        return item;
    }

    public static ACDSInitDataItem convert2AcdsInitDataItem(GenericSubData data) {
        if (data == null) {
            return null;
        }
        // Only userId, subKey, subVersion and value are copied.
        ACDSInitDataItem item = new ACDSInitDataItem();
        item.userId = data.userId;
        item.subKey = data.subKey;
        item.subVersion = data.subVersion;
        item.value = data.value;
        return item;
    }

    public static GenericSubData convert2GenericDataItem(ACDSInitDataItem item) {
        if (item == null) {
            return null;
        }
        // The same four fields are copied back, so a GenericSubData converted to ACDSInitDataItem
        // and back keeps exactly those four.
        GenericSubData data = new GenericSubData();
        data.userId = item.userId;
        data.subKey = item.subKey;
        data.subVersion = item.subVersion;
        data.value = item.value;
        return data;
    }
}
