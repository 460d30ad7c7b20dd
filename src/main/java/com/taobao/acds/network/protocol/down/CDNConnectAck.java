/*
 * Connect reply fetched over CDN, whose body carries data-source configuration maps and an eTag.
 * Parsing happens from the CDNAck constructor through the overridden parseBody.
 */
package com.taobao.acds.network.protocol.down;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.domain.ConfigDO;
import com.taobao.acds.domain.DSConfig;
import com.taobao.acds.utils.AcdsLogger;

import java.util.Map;

/**
 * cdn的connect回包
 */
public class CDNConnectAck extends CDNAck {

    private static final String TAG = "CDNConnectAck";
    /**
     * Hides CDNAck.body and has no initializer, so the value set during the super constructor is
     * kept.
     */
    public ConnectAckBody body;
    public String etag;

    public CDNConnectAck(int status) {
        super(status);
    }

    public CDNConnectAck(int status, Map<String, String> extras, String body) {
        super(status, extras, body);
    }

    @Override
    public void parseBody(String jsonBody) {
        try {
            this.body = JSON.parseObject(jsonBody, ConnectAckBody.class);
        } catch (Throwable throwable) {
            AcdsLogger.debug(TAG, "connect body parse exception:{}", throwable.toString());
            this.body = null;
        }
    }

    @Override
    public BaseBody getBody() {
        return this.body;
    }

    public static final class ConnectAckBody extends BaseBody {
        public Map<String, ConfigDO> dsConfig;
        public Map<String, Map<String, Map<String, DSConfig>>> dataSourceConfig;
        public String eTag;
    }
}
