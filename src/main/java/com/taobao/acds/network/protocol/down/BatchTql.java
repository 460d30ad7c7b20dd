/*
 * Acknowledgement whose body is parsed as a BatchTqlBody holding one BatchTqlResponse; the base
 * constructor copies the headers and triggers the parse.
 */
package com.taobao.acds.network.protocol.down;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/**
 *批量tql的下行
 */
public class BatchTql extends ACDSAck {
    /**
     * Hides the base body field and has no initializer, so the value set by parseBody during the
     * base constructor survives. Read it through getBody rather than ACDSAck.body.
     */
    public BatchTqlBody body;

    public BatchTql(int status, Map<String, String> extras, String body) {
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

    public void parseBody(String jsonBody) {
        this.body = JSON.parseObject(jsonBody, BatchTqlBody.class);
    }

    public BaseBody getBody() {
        return this.body;
    }

    public static final class BatchTqlBody extends BaseBody {
        public BatchTqlResponse         batchTqlResponse;
    }
}
