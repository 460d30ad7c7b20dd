// Stand-in for AppMonitor's measure name set (outside library): holds the names.
package com.alibaba.mtl.appmonitor.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MeasureSet {
    private final List<String> names = new ArrayList<String>();

    public static MeasureSet create() {
        return new MeasureSet();
    }

    public static MeasureSet create(Collection<String> names) {
        MeasureSet s = new MeasureSet();
        if (names != null) {
            s.names.addAll(names);
        }
        return s;
    }

    public MeasureSet addMeasure(String name) {
        names.add(name);
        return this;
    }
}
