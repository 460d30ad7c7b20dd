/*
 * Wraps a TqlRequestBody into a tql message. buildBody writes the body as JSON, and getNamespace
 * returns the business id set through setBusinessID.
 */
package com.taobao.acds.network.protocol.up;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.constants.MessageType;

/**
 * A remote TQL query, routed by the business id.
 */
public class TqlRequest extends ACDSUpMsg {
    private final TqlRequestBody body;
    /**
     * Unlike body this is not final, and it stays null until setBusinessID is called, so set it
     * before the namespace is read.
     */
    private String busID;

    public TqlRequest(TqlRequestBody body) {
        this.body = body;
    }

    public void setBusinessID(String id) {
        busID = id;
    }

    @Override
    public MessageType getMsgType() {
        return MessageType.tql;
    }

    @Override
    public void buildBody(StringBuilder info) {
        info.append(JSON.toJSONString(body));
    }

    @Override
    public String getNamespace() {
        return busID;
    }
}
