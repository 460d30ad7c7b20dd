/*
 * Forwards uploader monitoring registrations and data points to AppMonitor, catching every
 * Throwable and printing its stack trace so a monitoring failure never reaches the caller.
 */
package com.brinoro.defaults;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.brinoro.export.IUploaderStatistics;

import java.util.Map;
import java.util.Set;

public class DefaultStatistics implements IUploaderStatistics {

    @Override
    public void onRegister(String module, String monitorPoint, Set<String> measures, Set<String> dimensions, boolean isCommitDetail) {
        try {
            AppMonitor.register(module, monitorPoint, MeasureSet.create(measures), DimensionSet.create(dimensions), isCommitDetail);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCommit(String module, String monitorPoint, Map<String, Double> measureMap, Map<String, String> dimensionMap) {
        try {
            // Dimensions are copied from the map in one step, while measures are set one entry at
            // a time; a null measureMap throws on entrySet, the catch absorbs it, and nothing is
            // committed.
            DimensionValueSet dms = DimensionValueSet.create();
            dms.setMap(dimensionMap);
            MeasureValueSet msv = MeasureValueSet.create();
            Set<Map.Entry<String, Double>> entries = measureMap.entrySet();
            for (Map.Entry<String, Double> entry : entries) {
                msv.setValue(entry.getKey(), entry.getValue());
            }
            AppMonitor.Stat.commit(module, monitorPoint, dms, msv);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
