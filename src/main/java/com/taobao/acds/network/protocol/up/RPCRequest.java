/*
 * Carries an RPC call whose header and body are both produced by the attached RpcRequestBody,
 * which also supplies the unit key, the ack class and the final byte form. The serialization type
 * chosen in the constructor is read back by the body while it writes the header.
 */
package com.taobao.acds.network.protocol.up;

import com.taobao.acds.constants.MessageType;

public class RPCRequest extends ACDSUpMsg {
    public static final Integer JSON_TYPE = 1;
    public static final Integer MSGPACK_TYPE = 2;
    public static final Integer ACDS_MSGPACK_TYPE = 3;

    private int serializationType = ACDS_MSGPACK_TYPE;
    public RpcRequestBody body;

    public RPCRequest(RpcRequestBody body, int s_type) {
        this.body = body;
        setSType(s_type);
    }

    @Override
    public void buildHeader(StringBuilder info) {
        body.getHeader(this, info);
    }

    public void setSType(int s_type) {
        serializationType = s_type;
    }

    public int getSType() {
        return serializationType;
    }

    @Override
    public MessageType getMsgType() {
        return MessageType.rpc;
    }

    @Override
    public void buildBody(StringBuilder info) {
        body.getBody(info);
    }

    public String getUnitKey() {
        return body.getUnitKey();
    }

    public byte[] getByteArray(ACDSUpMsg acdsUpMsg) {
        return body.getByteArray(acdsUpMsg);
    }

    public Class getAckClazz() {
        return body.getAckClazz();
    }

    @Override
    public String getNamespace(){
        // Joins group and action with an underscore, so group "cart" and action "add" give
        // "cart_add".
        return body.getGroup()+ "_"+ body.getAction();
    }
}
