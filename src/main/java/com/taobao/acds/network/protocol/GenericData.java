package com.taobao.acds.network.protocol;

import java.io.Serializable;
import java.util.List;

/**
 * Data part of a server reply: a single JSON text (value) or a list of keyed rows (listValue).
 */
public class GenericData implements Serializable {
    public String value;
    public List<GenericSubData> listValue;

    /**
     * One row: its sub-key, version and JSON value.
     */
    public static class GenericSubData implements Serializable {
        public String subKey;
        public String subVersion;
        public String value;
        public String userId;
    }
}
