/*
 * Acknowledges an initBizData exchange: an ack message with an extra type=initBizData header line
 * and a JSON body carrying the finish flag and the data source name, which also serves as the
 * namespace.
 */
package com.taobao.acds.network.protocol.up;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.constants.MessageType;

import java.io.Serializable;

public class InitBizDataAck4Ack extends ACDSUpMsg {

    private InitBizDataAck4AckBody body = new InitBizDataAck4AckBody();

    public InitBizDataAck4Ack(int statusCode, Integer finish, String dsName) {
        super(statusCode);
        // finish is unboxed into an int field, so a null argument throws NullPointerException.
        body.finish = finish;
        body.dsName = dsName;
    }

    @Override
    public MessageType getMsgType() {
        return MessageType.ack;
    }

    @Override
    public void buildHeader(StringBuilder info) {
        super.buildHeader(info);
        appendLine(info, "type", "initBizData");
    }

    @Override
    public void buildBody(StringBuilder info) {
        info.append(JSON.toJSONString(body));
    }

    @Override
    public String getNamespace() {
        return body == null ? "" : body.dsName;
    }

    public final static class InitBizDataAck4AckBody implements Serializable {
        public int finish = 0;
        public String dsName;

    }
}
