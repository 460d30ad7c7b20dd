/*
 * Declares the sink for database monitoring: success and failure reports per monitor point, and
 * registered measures committed with their dimensions.
 */
package com.taobao.android.alivfsdb;

import java.util.List;
import java.util.Map;

/**
 * Where the database reports its success/failure counts and timings.
 */
public interface IDBLogger {
    void commitSuccess(String module, String monitorPoint, String moduleAppendInfo);

    void commitFail(String module, String monitorPoint, String moduleAppendInfo, String errorCode, String errorMsg);

    void register(String module, String monitorPoint, List<String> measures, List<String> dimensions);

    /**
     * dimensionValues maps each dimension to text, and values maps each measure to a number.
     */
    void commit(String module, String monitorPoint, Map<String, String> dimensionValues, Map<String, Double> values);
}
