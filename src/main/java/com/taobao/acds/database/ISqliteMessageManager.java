/*
 * Operations on the table of received messages, keyed by a long msgId. Each returns a SqliteResult
 * except getCleanSql.
 */
package com.taobao.acds.database;

import com.taobao.acds.database.sqlite.SqliteResult;
import com.taobao.acds.domain.MessageDO;

/**
 * Storage of received update messages waiting to be consumed.
 */
public interface ISqliteMessageManager {
    SqliteResult clearData();

    SqliteResult createTable();

    SqliteResult insertData(long msgId, MessageDO md);

    SqliteResult updateData(long msgId, MessageDO md);

    SqliteResult deleteData(long msgId);

    SqliteResult queryData(long msgId);

    SqliteResult clean(String dsName, String userId);

    /**
     * Takes the same arguments as clean but returns SQL text instead of a result.
     */
    String getCleanSql(String dsName, String userId);

    /**
     * Takes a data source, a user, an updatelogId and a limit count.
     */
    SqliteResult selectBatch(String dsName, String userId, long updatelogId, int limit);

    SqliteResult selectDsNames(String userId);
}
