package com.taobao.acds.database.dao.message;

import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.domain.MessageDO;

import java.util.List;

/**
 * Access to the stored update messages.
 */
public interface MessageDAO {
    DbProcessResult delete(String callbackIdStr);

    DbProcessResult clean(String dsName, String key);

    String getCleanSql(String dsName, String key);

    DbProcessResult<List<String>> selectDsNames(String dsName);

    DbProcessResult<MessageDO> select(String callbackIdStr);

    DbProcessResult insert(MessageDO messageDO);

    DbProcessResult update(MessageDO messageDO);

    DbProcessResult<List<MessageDO>> selectBatch(String dsName, String key, long lastId, int batchSize);

    DbProcessResult clear();
}
