/*
 * Base for processors that apply one DataItem and record its sync status through the shared
 * StatusManager. markStatus keys the status on the item's dsName and numeric id.
 */
package com.taobao.acds.core.sync.biz.updatelog.processor;

import com.taobao.acds.core.sync.biz.updatelog.ProcessResult;
import com.taobao.acds.database.manager.StatusManager;
import com.taobao.acds.domain.DataItem;

public abstract class UpdateProcessor {

    public StatusManager database;

    public abstract ProcessResult process(DataItem log);

    protected void markStatus(DataItem item, int status) {
        database.setStatus(item.dsName, status, Long.valueOf(item.getId()));
    }
}
