/*
 * Batch TQL acknowledgement whose body carries generic data plus schema and serialization strings.
 * Its subTql map nests further bodies of the same type by key.
 */
package com.taobao.acds.network.protocol.down;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.network.protocol.GenericData;

import java.util.Map;

public class BatchTqlAck extends ACDSAck {
    public BatchTqlAckBody body;

    /**
     * Status-only form that parses no JSON, so body stays null.
     */
    public BatchTqlAck(int status) {
        super(status);
    }

    public BatchTqlAck(int status, Map<String, String> extras, String body) {
        super(status, extras, body);
    }

    /**
     * Parse exceptions are not caught here and propagate out of the constructor that triggered the
     * parse.
     */
    public void parseBody(String jsonBody) {
        this.body = JSON.parseObject(jsonBody, BatchTqlAckBody.class);
    }

    public BaseBody getBody() {
        return body;
    }

    public static final class BatchTqlAckBody extends BaseBody {
        public GenericData data;
        public String      schemaMap;
        public String      serializeType;
        public int         isComposite;
        public Map<String, BatchTqlAckBody> subTql;
    }
}
