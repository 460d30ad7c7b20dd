/*
 * Requests data sync for a list of data source names, sent as a syncData message whose JSON body
 * holds the list as given.
 */
package com.taobao.acds.network.protocol.up;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.constants.MessageType;

import java.io.Serializable;
import java.util.List;

public class SyncDataRequest extends ACDSUpMsg {

    private SyncDataRequestBody body = new SyncDataRequestBody();

    public SyncDataRequest(List<String> dsList) {
        // The list is stored by reference, so changes made to it before the request is built show
        // up in the body.
        body.dsList = dsList;
    }

    @Override
    public MessageType getMsgType() {
        return MessageType.syncData;
    }

    @Override
    public void buildBody(StringBuilder info) {
        info.append(JSON.toJSONString(body));
    }

    public final static class SyncDataRequestBody implements Serializable {
        public List<String> dsList;
    }
}
