package com.taobao.acds.core.processors.request;

/**
 * Subscribes a data source; type 1 is a subscription made by the business side.
 */
public class SubscribeProcessRequest extends ProcessRequest {
    public String dsName;
    public int type;

    @Override
    public String toString() {
        return "SubscribeProcessRequest{dsName=" + dsName + ", type=" + type + "}";
    }
}
