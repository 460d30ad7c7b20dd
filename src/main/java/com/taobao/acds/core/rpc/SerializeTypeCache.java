package com.taobao.acds.core.rpc;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serialize type the server asked for (error 6072), per group_action.
 */
public class SerializeTypeCache {
    private final Map<String, Integer> types = new ConcurrentHashMap<String, Integer>();

    /** The learned type, or null when none was learned. */
    public Integer getSerializeType(String groupAction) {
        return groupAction == null ? null : types.get(groupAction);
    }

    public void putSerializeType(String groupAction, Integer type) {
        if (groupAction != null && type != null) {
            types.put(groupAction, type);
        }
    }
}
