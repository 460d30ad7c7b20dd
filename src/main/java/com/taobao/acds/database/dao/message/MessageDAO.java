/*
 * Data-access interface for MessageDO records. Each call reports through DbProcessResult except
 * getCleanSql, which returns SQL text.
 */
package com.taobao.acds.database.dao.message;

import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.domain.MessageDO;

import java.util.List;

/**
 * Access to the stored update messages.
 */
public interface MessageDAO {
    /**
     * Message ids are passed as strings here, unlike the long msgId of ISqliteMessageManager.
     */
    DbProcessResult delete(String msgIdStr);

    DbProcessResult clean(String dsName, String userId);

    String getCleanSql(String dsName, String userId);

    DbProcessResult<List<String>> selectDsNames(String userId);

    DbProcessResult<MessageDO> select(String msgIdStr);

    DbProcessResult insert(MessageDO messageDO);

    DbProcessResult update(MessageDO messageDO);

    /**
     * Reads by data source and user, taking a lastId and a batchSize.
     */
    DbProcessResult<List<MessageDO>> selectBatch(String dsName, String userId, long lastId, int batchSize);

    DbProcessResult clear();
}
