package com.taobao.acds.network.protocol.up;

import com.taobao.acds.constants.MessageType;

/**
 * Tells the server that its message could not be handled; status line only, empty body.
 */
public class ErrorAck extends ACDSUpMsg {

    public ErrorAck(int statusCode) {
        super(statusCode);
    }

    @Override
    public MessageType getMsgType() {
        return MessageType.ack;
    }

    @Override
    public void buildBody(StringBuilder info) {
    }
}
