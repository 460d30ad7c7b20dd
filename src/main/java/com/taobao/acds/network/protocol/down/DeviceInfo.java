/*
 * Acknowledgement whose body type adds no fields beyond errorCode and errorMsg; headers and
 * parsing come from the ACDSAck constructor.
 */
package com.taobao.acds.network.protocol.down;

import com.alibaba.fastjson.JSON;

import java.util.Map;

public class DeviceInfo extends ACDSAck {

    public DeviceInfoBody body;

    public DeviceInfo(int status, Map<String, String> extras, String body) {
        super(status, extras, body);
    }

    /**
     * extract header info.
     *
     * @param headers headers
     */
    public void extractHeaderInfo(Map<String, String> headers) {
        super.extractHeaderInfo(headers);
    }

    /**
     * Parse exceptions are not caught here and propagate out of the constructor.
     */
    public void parseBody(String jsonBody) {
        this.body = JSON.parseObject(jsonBody, DeviceInfoBody.class);
    }

    public ACDSAck.BaseBody getBody() {
        return this.body;
    }

    public static final class DeviceInfoBody extends BaseBody {

    }
}
