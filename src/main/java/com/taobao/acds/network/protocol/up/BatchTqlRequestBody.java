package com.taobao.acds.network.protocol.up;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Queries of a batch TQL request by name; together asks the server to answer them as one.
 */
public class BatchTqlRequestBody {
    public final boolean together;
    public final Map<String, LeafBatchTqlRequestBody> subs = new LinkedHashMap<String, LeafBatchTqlRequestBody>();

    public BatchTqlRequestBody(boolean together) {
        this.together = together;
    }

    public void putSub(String name, LeafBatchTqlRequestBody body) {
        subs.put(name, body);
    }
}
