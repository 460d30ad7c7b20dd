/*
 * Access to local write-log records identified by userId, dsName, key, subKey, subVersion and
 * type.
 */
package com.taobao.acds.database;

/**
 * Storage of local writes not yet confirmed by the server.
 */
public interface IWriteLogDbManager {
    DbProcessResult saveACDSData(String userId, String dsName, String key, String subKey, String subVersion,
                                 Integer type, String data, Integer status);

    /**
     * Same as the first saveACDSData, without the subKey argument.
     */
    DbProcessResult saveACDSData(String userId, String dsName, String key, String subVersion,
                                 Integer type, String data, Integer status);

    /**
     * deleteACDSData and deleteACDSSubVersionData take identical arguments, and only their names
     * tell them apart.
     */
    DbProcessResult deleteACDSData(String userId, String dsName, String key, String subKey, String subVersion,
                                   Integer type);

    DbProcessResult deleteACDSSubVersionData(String userId, String dsName, String key, String subKey,
                                             String subVersion, Integer type);

    /**
     * Querying also takes a status, which neither delete method takes.
     */
    DbProcessResult queryACDSData(String userId, String dsName, String key, String subKey, String subVersion,
                                  Integer type, Integer status);
}
