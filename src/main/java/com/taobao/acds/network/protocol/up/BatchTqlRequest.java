/*
 * Sends a batch query as a batchTql message whose body is the wrapped raw body serialized to JSON;
 * the business ID given to setBusinessID becomes the namespace.
 */
package com.taobao.acds.network.protocol.up;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.constants.MessageType;

public class BatchTqlRequest extends ACDSUpMsg {
    private BatchTqlRequestBodyOut body;
    private String                 busID;

    public BatchTqlRequest(BatchTqlRequestBody rawBody) {
        body = new BatchTqlRequestBodyOut(rawBody);
    }

    @Override
    public MessageType getMsgType() {
        return MessageType.batchTql;

    }

    @Override
    public void buildBody(StringBuilder info) {
        info.append(JSON.toJSONString(body));
    }

    @Override
    public String getNamespace(){
        // Stays null until setBusinessID runs, and in that case no unitToken line is written.
        return busID;
    }

    public void setBusinessID(String ID){
        busID = ID;
    }

}
