/*
 * Implements IWriteLogDbManager as a stub. Each of the five overrides ignores its arguments and
 * returns a fresh failure from unavailable(). Nothing is stored or read, so callers must treat
 * every write-log save, delete and query as failed, with no result data.
 */
package com.taobao.acds.database.remote;

import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.IWriteLogDbManager;

/**
 * Write-log storage, kept by the native data library's remote process, which this build does not
 * ship: every call answers -105, "database not in service".
 */
public class RemoteServiceProxy implements IWriteLogDbManager {

    /**
     * Builds a new result on each call instead of sharing one instance between callers.
     */
    private static DbProcessResult unavailable() {
        // Passes false, code -105, the message and null as the last argument, so no payload comes
        // back.
        return new DbProcessResult(false, -105, "database not in service", null);
    }

    /**
     * Both saveACDSData overloads, with and without subKey, fail in the same way.
     */
    @Override
    public DbProcessResult saveACDSData(String userId, String dsName, String key, String subKey, String subVersion,
                                        Integer type, String data, Integer status) {
        return unavailable();
    }

    @Override
    public DbProcessResult saveACDSData(String userId, String dsName, String key, String subVersion, Integer type,
                                        String data, Integer status) {
        return unavailable();
    }

    @Override
    public DbProcessResult deleteACDSData(String userId, String dsName, String key, String subKey, String subVersion,
                                          Integer type) {
        return unavailable();
    }

    /**
     * Sub-version deletes also fail, so no pending write can be cleared through this class.
     */
    @Override
    public DbProcessResult deleteACDSSubVersionData(String userId, String dsName, String key, String subKey,
                                                    String subVersion, Integer type) {
        return unavailable();
    }

    /**
     * A query reports failure rather than an empty result, so callers must check for code -105
     * instead of treating it as "no rows".
     */
    @Override
    public DbProcessResult queryACDSData(String userId, String dsName, String key, String subKey, String subVersion,
                                         Integer type, Integer status) {
        return unavailable();
    }
}
