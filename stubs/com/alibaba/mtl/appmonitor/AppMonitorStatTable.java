// Stand-in for AppMonitor's statistics table (outside; upload host unreachable): accepts and drops rows.
package com.alibaba.mtl.appmonitor;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

public class AppMonitorStatTable {

    public AppMonitorStatTable(String module, String monitorPoint) {
    }

    public void registerRowAndColumn(DimensionSet dimensions, MeasureSet measures, boolean isCommitDetail) {
    }

    public void update(DimensionValueSet dimensionValues, MeasureValueSet measureValues) {
    }
}
