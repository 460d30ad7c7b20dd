package com.taobao.acds.network.protocol.down;

import java.util.Map;

/**
 * Reply to a subscribe request. Only the status and headers are read.
 */
public class SubscribeAck extends ACDSAck {

    public SubscribeAck(int status) {
        super(status);
    }

    public SubscribeAck(int status, Map<String, String> extras, String body) {
        super(status, extras, body);
    }
}
