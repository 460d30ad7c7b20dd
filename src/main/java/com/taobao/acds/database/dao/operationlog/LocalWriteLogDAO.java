/*
 * Declares the insert, delete, lookup and count operations on pending local-write records. Each is
 * addressed either by a whole LocalWriteLogDO or by user, data source, key and sub-key.
 */
package com.taobao.acds.database.dao.operationlog;

import com.taobao.acds.domain.LocalWriteLogDO;

import java.util.List;

/**
 * Access to the stored local writes.
 */
public interface LocalWriteLogDAO {
    Long insert(LocalWriteLogDO localWriteLogDO);

    boolean delete(LocalWriteLogDO localWriteLogDO);

    boolean deleteSubVersion(LocalWriteLogDO localWriteLogDO);

    Integer getStatus(LocalWriteLogDO localWriteLogDO);

    String getVersion(LocalWriteLogDO localWriteLogDO);

    /**
     * Unlike the record-based methods above, takes the four coordinates as separate strings.
     */
    Integer getCount(String userId, String dsName, String key, String subKey);

    List<LocalWriteLogDO> query(String userId, String dsName, String key, String subKey);

    /**
     * Takes only a user id, so no data source or key narrows the selection.
     */
    List<LocalWriteLogDO> queryAll(String userId);
}
