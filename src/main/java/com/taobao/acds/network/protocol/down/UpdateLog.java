/*
 * Acknowledgement carrying an update log: the body holds generic data, a list of log items and
 * flags such as broadcast, parsed from the ACDSAck constructor.
 */
package com.taobao.acds.network.protocol.down;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.network.protocol.GenericData;

import java.util.List;
import java.util.Map;

public class UpdateLog extends ACDSAck {

    public UpdateLogBody body;

    public UpdateLog(int status, Map<String, String> extras, String body) {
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
        // Parse exceptions are not caught here. An empty body never reaches this method from the
        // constructor, so body stays null in that case.
        this.body = JSON.parseObject(jsonBody, UpdateLogBody.class);
    }

    public BaseBody getBody() {
        return this.body;
    }

    public static final class UpdateLogBody extends BaseBody {
        public boolean broadcast;
        public GenericData data;
        public String               dataProcessType;
        public String               dsName;
        public List<UpdateLogItem>     updateLogList;
        public String   updateLogTip;
    }

}
