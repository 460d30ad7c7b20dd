package com.taobao.wireless.trade.udp;

import com.alibaba.fastjson.JSONObject;

/** Removes from a source node the children that a delta's "_opt_" entry marks as deleted. */
public interface NodeProcessorPre {
    int preRemoveWithOptDic(JSONObject source, JSONObject optDic, String curNode);
}
