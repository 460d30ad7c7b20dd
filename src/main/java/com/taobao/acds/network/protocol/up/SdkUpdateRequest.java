package com.taobao.acds.network.protocol.up;

import com.taobao.acds.constants.MessageType;

/**
 * Tells the server the SDK and app versions (sent in the headers); the body is empty.
 */
public class SdkUpdateRequest extends ACDSUpMsg {

    @Override
    public MessageType getMsgType() {
        return MessageType.sdkUpdate;
    }

    @Override
    public void buildBody(StringBuilder info) {
    }
}
