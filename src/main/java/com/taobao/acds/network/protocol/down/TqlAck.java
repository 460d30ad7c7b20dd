/*
 * TQL query acknowledgement whose body holds generic data together with its schema map,
 * serialization type and TQL parameters; parsing runs from the ACDSAck constructor.
 */
package com.taobao.acds.network.protocol.down;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.network.protocol.GenericData;

import java.io.Serializable;
import java.util.Map;

/**
 *tql的下行
 */
public class TqlAck extends ACDSAck {
    /**
     * Hides ACDSAck.body and has no initializer, so the value parsed in the super constructor is
     * kept; read it through getBody.
     */
    public TqlAckBody body;

    public TqlAck(int status) {
        super(status);
    }

    public TqlAck(int status, Map<String, String> extras, String body) {
        super(status, extras, body);
    }

    public void parseBody(String jsonBody) {
        this.body = JSON.parseObject(jsonBody, TqlAckBody.class);
    }

    public BaseBody getBody() {
        return body;
    }

    public static final class TqlAckBody extends BaseBody {
        public GenericData data;
        public String             schemaMap;
        public String             serializeType;
        public Map<String, String> tqlParams;
    }

    class DataSourceDataSchema implements Serializable{

    }
}
