package com.taobao.acds.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Table layout of a data source: its columns, primary and unique keys and the schema version.
 */
public class Schema implements Serializable {
    public long eTag;
    public List<Field> dataFieldList = new ArrayList<Field>();
    public IndexMap indexMap;

    /**
     * A column: name (fn), data type (dt, "txt" or "int") and whether its value is stored encrypted.
     */
    public static class Field implements Serializable {
        public String fn;
        public String dt;
        public boolean needSecret;

        public Field() {
        }

        public Field(String fn, String dt) {
            this.fn = fn;
            this.dt = dt;
        }

        public boolean isNeedSecret() {
            return needSecret;
        }
    }

    public static class IndexMap implements Serializable {
        public Primary[] primary;
        public Primary[] unique;
    }

    /** A key made of the named columns. */
    public static class Primary implements Serializable {
        public String[] columnes;
    }
}
