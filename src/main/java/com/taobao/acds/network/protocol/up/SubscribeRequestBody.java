package com.taobao.acds.network.protocol.up;

import java.io.Serializable;
import java.util.Map;

/**
 * Body of a subscribe request: the data sources and how each is subscribed.
 */
public class SubscribeRequestBody implements Serializable {
    public Map<String, DSSubscribeInfo> subscribeMap;
}
