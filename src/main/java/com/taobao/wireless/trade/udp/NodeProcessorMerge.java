package com.taobao.wireless.trade.udp;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** Merges a delta into its source data in place; each call answers whether the merge succeeded. */
public interface NodeProcessorMerge {
    boolean mergeArrayWithDiffByUniqueName(JSONArray source, JSONArray diff, String uniqueNameForReplaceArray);

    boolean mergeDictionaryWithDiff(JSONObject source, JSONObject diff);
}
