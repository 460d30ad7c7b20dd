// Stand-in for AppMonitor's dimension values (outside library): a name->value map.
package com.alibaba.mtl.appmonitor.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class DimensionValueSet {
    private final Map<String, String> values = new LinkedHashMap<String, String>();

    public static DimensionValueSet create() {
        return new DimensionValueSet();
    }

    public static DimensionValueSet fromStringMap(Map<String, String> map) {
        DimensionValueSet s = new DimensionValueSet();
        s.setMap(map);
        return s;
    }

    public DimensionValueSet setValue(String name, String value) {
        values.put(name, value);
        return this;
    }

    public DimensionValueSet setMap(Map<String, String> map) {
        if (map != null) {
            values.putAll(map);
        }
        return this;
    }

    public Map<String, String> getMap() {
        return values;
    }
}
