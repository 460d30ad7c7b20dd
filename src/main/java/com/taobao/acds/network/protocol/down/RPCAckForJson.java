package com.taobao.acds.network.protocol.down;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/**
 * Reply to a JSON RPC: the body's actionValue is the JSON text of the result.
 */
public class RPCAckForJson extends ACDSAck {
    public RPCAckBody body;

    public RPCAckForJson(int status, Map<String, String> extras, String body) {
        super(status, extras, body);
    }

    @Override
    public void parseBody(String jsonBody) {
        this.body = JSON.parseObject(jsonBody, RPCAckBody.class);
    }

    @Override
    public BaseBody getBody() {
        return body;
    }

    public static class RPCAckBody extends BaseBody {
        public String actionValue;
    }
}
