// Stand-in for AppMonitor's dimension name set (outside library): holds the names.
package com.alibaba.mtl.appmonitor.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DimensionSet {
    private final List<String> names = new ArrayList<String>();

    public static DimensionSet create() {
        return new DimensionSet();
    }

    public static DimensionSet create(Collection<String> names) {
        DimensionSet s = new DimensionSet();
        if (names != null) {
            s.names.addAll(names);
        }
        return s;
    }

    public DimensionSet addDimension(String name) {
        names.add(name);
        return this;
    }
}
