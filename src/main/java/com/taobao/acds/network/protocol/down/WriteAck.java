package com.taobao.acds.network.protocol.down;

import java.util.Map;

/**
 * Reply to a write sent by this client. Only the status and headers are read.
 */
public class WriteAck extends ACDSAck {

    public WriteAck(int status) {
        super(status);
    }

    public WriteAck(int status, Map<String, String> extras, String body) {
        super(status, extras, body);
    }
}
