/*
 * Forwards monitoring events from the database layer to AppMonitor: success and failure alarms,
 * measure and dimension registration, and stat commits. AVFSAdapterManager installs it as the
 * AliVfsMonitor logger only when no provider is supplied and the AppMonitor class loads, so calls
 * through it never reach a missing class.
 */
package com.taobao.alivfsadapter.dbimpl;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.taobao.android.alivfsdb.IDBLogger;

import java.util.List;
import java.util.Map;

public class DBLoggerImpl implements IDBLogger {
    @Override
    public void commitSuccess(String module, String monitorPoint, String moduleAppendInfo) {
        AppMonitor.Alarm.commitSuccess(module, monitorPoint, moduleAppendInfo);
    }

    @Override
    public void commitFail(String module, String monitorPoint, String moduleAppendInfo, String errorCode, String errorMsg) {
        AppMonitor.Alarm.commitFail(module, monitorPoint, moduleAppendInfo, errorCode, errorMsg);
    }

    @Override
    public void register(String module, String monitorPoint, List<String> measures, List<String> dimensions) {
        // Builds the registered dimension and measure sets straight from the caller's name lists.
        com.alibaba.mtl.appmonitor.model.DimensionSet dimensionSet = com.alibaba.mtl.appmonitor.model.DimensionSet.create(dimensions);
        MeasureSet measureSet = MeasureSet.create(measures);
        AppMonitor.register(module, monitorPoint, measureSet, dimensionSet);

    }

    @Override
    public void commit(String module, String monitorPoint, Map<String, String> dimensionValues, Map<String, Double> values) {
        // A null dimension map is passed on as a null dimension set rather than as an empty one.
        DimensionValueSet dimension = null;
        if (dimensionValues != null) {
            dimension = DimensionValueSet.fromStringMap(dimensionValues);
        }
        // Measure values are converted straight from the map, and only the dimension map gets a
        // null check.
        MeasureValueSet value = MeasureValueSet.create(values);
        AppMonitor.Stat.commit(module, monitorPoint, dimension, value);
    }
}
