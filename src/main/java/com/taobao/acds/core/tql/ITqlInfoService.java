package com.taobao.acds.core.tql;

import com.taobao.acds.tql.aidl.ACDSDataSourceInfo;

/**
 * Describes a data source (fields, keys, local availability) for queryDataSourceInfo.
 */
public interface ITqlInfoService {
    ACDSDataSourceInfo queryDataSourceInfo(String dataSource, int strategy);
}
