package com.taobao.acds.core.sync.biz;

import com.taobao.acds.domain.DataItem;

/**
 * Takes received changes for ordered processing per data source.
 */
public interface ISyncBizHandler {
    void onDataItem(DataItem dataItem, boolean broadcast);

    void consumeDsMessage(String dsName, String userId);
}
