/*
 * Acknowledges update logs for one data source: an ack message with an extra type=updateLog header
 * line and a JSON body of the source name, a tip and the acknowledged items. The source name
 * doubles as the namespace, so it appears as unitToken when non-empty.
 */
package com.taobao.acds.network.protocol.up;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.constants.MessageType;

import java.io.Serializable;
import java.util.List;

public class UpdateLogAck extends ACDSUpMsg {

    private UpdateLogAckBody body = new UpdateLogAckBody();

    public Long updateLogId;

    /**
     * The arguments overwrite the body's empty-string defaults, so a null dsName or tip replaces
     * them with null.
     */
    public UpdateLogAck(String dsName, List<UpdateLogAckItem> updateLogList, String tip) {
        body.dsName = dsName;
        body.updateLogTip = tip;
        body.updateLogList = updateLogList;
    }

    @Override
    public MessageType getMsgType() {
        return MessageType.ack;
    }

    @Override
    public void buildHeader(StringBuilder info) {
        super.buildHeader(info);
        appendLine(info, "type", MessageType.updateLog.toString());
    }

    @Override
    public void buildBody(StringBuilder info) {
        info.append(JSON.toJSONString(body));
    }

    @Override
    public String getNamespace() {
        return body == null ? "" : body.dsName;
    }

    @Override
    public String getKey(){
        return "";
    }

    public final static class UpdateLogAckBody implements Serializable {
        public String dsName = "";
        public String updateLogTip = "";

        public List<UpdateLogAckItem> updateLogList;

    }
}
