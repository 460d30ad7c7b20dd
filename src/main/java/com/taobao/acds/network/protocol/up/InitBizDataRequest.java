/*
 * Builds an initBizData message. The constructor fills a body object, buildBody serializes it with
 * fastjson, and getNamespace routes the message by data source name.
 */
package com.taobao.acds.network.protocol.up;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.constants.MessageType;

import java.io.Serializable;

/**
 * Asks for one page of a data source's initial data, starting after startId.
 */
public class InitBizDataRequest extends ACDSUpMsg {

    /**
     * Final and filled only by the constructor, so the three values given there are exactly what
     * buildBody sends.
     */
    private final InitBizDataRequestBody body = new InitBizDataRequestBody();

    public InitBizDataRequest(String dsName, String startId, int pageSize) {
        body.dsName = dsName;
        body.startId = startId;
        body.pageSize = pageSize;
    }

    @Override
    public MessageType getMsgType() {
        return MessageType.initBizData;
    }

    @Override
    public void buildBody(StringBuilder info) {
        // fastjson writes the public fields dsName, startId and pageSize. With its default
        // settings a null startId is left out of the text.
        info.append(JSON.toJSONString(body));
    }

    @Override
    public String getNamespace() {
        // The data source name doubles as the routing namespace.
        return body.dsName;
    }

    /**
     * The fields are public so fastjson can serialize them.
     */
    public static final class InitBizDataRequestBody implements Serializable {
        public String dsName;
        public String startId;
        public int pageSize;
    }
}
