/*
 * Stores string values keyed by userId. All five methods report through DbProcessResult.
 */
package com.taobao.acds.database;

/**
 * Storage of per-user values.
 */
public interface IUserDbManager {
    DbProcessResult save(String userId, String value);

    DbProcessResult update(String userId, String value);

    DbProcessResult remove(String userId);

    DbProcessResult read(String userId);

    DbProcessResult insert(String userId, String value);
}
