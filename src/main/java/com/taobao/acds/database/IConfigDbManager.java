package com.taobao.acds.database;

/**
 * Storage of the data-source configurations (one JSON text per dsName).
 */
public interface IConfigDbManager {
    DbProcessResult saveACDSConfiguration(String dsName, String configuration);

    DbProcessResult updateACDSConfiguration(String dsName, String configuration);

    DbProcessResult removeACDSConfiguration(String dsName);

    DbProcessResult readACDSConfiguration(String dsName);

    DbProcessResult readACDSConfiguration();
}
