/*
 * Acknowledgement for initial data loading whose body pairs a page of generic data with paging and
 * schema fields such as nextStartId and pageSize.
 */
package com.taobao.acds.network.protocol.down;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.network.protocol.GenericData;

import java.util.Map;

/**
 * 初始化数据回执
 */
public class InitBizDataAck extends ACDSAck {
    public InitBizDataAckBody body;

    public InitBizDataAck(int status, Map<String, String> extras, String body) {
        super(status, extras, body);
    }

    /**
     * Status-only form, so body stays null.
     */
    public InitBizDataAck(int status) {
        super(status);
    }

    public void parseBody(String jsonBody) {
        // Repeats the base constructor's empty check so that direct calls are guarded too.
        // pageSize is an Integer, so it is null when the JSON omits it.
        if (!TextUtils.isEmpty(jsonBody)) {
            this.body = JSON.parseObject(jsonBody, InitBizDataAckBody.class);
        }
    }

    public BaseBody getBody() {
        return body;
    }

    public static final class InitBizDataAckBody extends ACDSAck.BaseBody {
        public GenericData data;
        public String dsName;
        public String schemaEtag;
        public String subVersion;
        public String nextStartId;
        public String serializeType;
        public Integer   pageSize;
    }
}
