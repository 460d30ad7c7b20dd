package com.taobao.acds.network.protocol.up;

import java.io.Serializable;
import java.util.Map;

/**
 * Wire form of a batch TQL request body.
 */
public class BatchTqlRequestBodyOut implements Serializable {
    public int together;
    public Map<String, LeafBatchTqlRequestBody> subTql;

    public BatchTqlRequestBodyOut(BatchTqlRequestBody raw) {
        this.together = raw.together ? 1 : 0;
        this.subTql = raw.subs;
    }
}
