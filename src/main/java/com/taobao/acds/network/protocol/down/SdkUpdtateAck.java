package com.taobao.acds.network.protocol.down;

import java.util.Map;

/**
 * Reply to an sdkUpdate notice. Only the status and headers are read.
 */
public class SdkUpdtateAck extends ACDSAck {

    public SdkUpdtateAck(int status) {
        super(status);
    }

    public SdkUpdtateAck(int status, Map<String, String> extras, String body) {
        super(status, extras, body);
    }
}
