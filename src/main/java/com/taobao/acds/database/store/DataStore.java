package com.taobao.acds.database.store;

import com.taobao.acds.database.sqlite.SqliteResult;
import com.taobao.acds.domain.DataItem;

/**
 * Row-level access to a data source's synced business data.
 */
public interface DataStore {
    SqliteResult queryData(DataItem item);

    SqliteResult insertData(DataItem item);

    SqliteResult updateData(DataItem item);

    SqliteResult deleteData(DataItem item);
}
