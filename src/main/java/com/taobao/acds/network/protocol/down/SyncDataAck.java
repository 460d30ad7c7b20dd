package com.taobao.acds.network.protocol.down;

import java.util.Map;

/**
 * Reply to a syncData request. Only the status and headers are read.
 */
public class SyncDataAck extends ACDSAck {

    public SyncDataAck(int status) {
        super(status);
    }

    public SyncDataAck(int status, Map<String, String> extras, String body) {
        super(status, extras, body);
    }
}
