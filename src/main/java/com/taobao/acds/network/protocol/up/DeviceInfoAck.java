/*
 * Acknowledges device info: an ack message whose header gains a type=deviceInfo line after the
 * base header, with an empty body object serialized to JSON.
 */
package com.taobao.acds.network.protocol.up;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.constants.MessageType;

import java.io.Serializable;

public class DeviceInfoAck extends ACDSUpMsg {


    private DeviceInfoAckBody body = new DeviceInfoAckBody();

    @Override
    public MessageType getMsgType() {
        return MessageType.ack;
    }

    //overwrite方法名别取错了
    @Override
    public void buildHeader(StringBuilder info) {
        super.buildHeader(info);
        appendLine(info, "type", MessageType.deviceInfo.toString());
    }

    @Override
    public void buildBody(StringBuilder info) {
        info.append(JSON.toJSONString(body));
    }

    public final static class DeviceInfoAckBody implements Serializable {


    }

    /**
     * Returning an empty string keeps the unitToken line out of the header.
     */
    @Override
    public String getNamespace(){
        return "";
    }

    @Override
    public String getKey(){
        return "";
    }
}
