package com.taobao.acds.database.biz;

import com.taobao.acds.domain.DataDO;

import java.util.List;

/**
 * Rows of one data source to be written by InitBizDataManager.
 */
public class DataSaveRequest {
    public String dsName;
    public List<DataDO> dataList;

    public DataSaveRequest() {
    }

    public DataSaveRequest(String dsName) {
        this.dsName = dsName;
    }
}
