package com.taobao.acds.network.protocol.up;

/**
 * Body of an RPC message in one serialization: it writes the header and body, gives the bytes sent
 * and the reply class to parse.
 */
public abstract class RpcRequestBody {

    public abstract void getHeader(ACDSUpMsg acdsUpMsg, StringBuilder info);

    public abstract void getBody(StringBuilder info);

    public abstract byte[] getByteArray(ACDSUpMsg acdsUpMsg);

    public abstract Class getAckClazz();

    public abstract String getAction();

    public abstract String getGroup();

    public abstract String getUnitKey();
}
