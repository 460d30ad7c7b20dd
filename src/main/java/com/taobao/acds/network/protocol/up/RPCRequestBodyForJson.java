/*
 * Supplies the JSON form of an RPC body. getHeader writes the usual headers plus the s line.
 * getBody writes group, action and params as one JSONObject. getByteArray encodes the whole
 * message as UTF-8, and replies are parsed as RPCAckForJson.
 */
package com.taobao.acds.network.protocol.up;

import com.alibaba.fastjson.JSONObject;
import com.taobao.acds.network.protocol.down.RPCAckForJson;

import java.nio.charset.Charset;
import java.util.List;

/**
 * JSON body of an RPC: {"group","action","params":[{"v":arg}...]}, sent after the usual headers
 * (timestamp corrected by the server time difference) and "s=1".
 */
public class RPCRequestBodyForJson extends RpcRequestBody {
    public String action;
    public String group;
    public List<JSONObject> params;

    @Override
    public void getHeader(ACDSUpMsg acdsUpMsg, StringBuilder info) {
        acdsUpMsg.doBuildHeader(info, true);
        // The cast requires acdsUpMsg to be an RPCRequest; any other ACDSUpMsg throws
        // ClassCastException.
        acdsUpMsg.appendLine(info, "s", ((RPCRequest) acdsUpMsg).getSType());
    }

    @Override
    public void getBody(StringBuilder info) {
        JSONObject body = new JSONObject();
        body.put("group", group);
        body.put("action", action);
        // params is put as given; each entry is a JSONObject holding one argument under "v".
        body.put("params", params);
        info.append(body.toJSONString());
    }

    @Override
    public byte[] getByteArray(ACDSUpMsg acdsUpMsg) {
        // The bytes come from acdsUpMsg.toString() as the full message text. UTF-8 keeps non-ASCII
        // group, action or params intact.
        return acdsUpMsg.toString().getBytes(Charset.forName("UTF-8"));
    }

    @Override
    public Class getAckClazz() {
        return RPCAckForJson.class;
    }

    @Override
    public String getAction() {
        return action;
    }

    @Override
    public String getGroup() {
        return group;
    }

    @Override
    public String getUnitKey() {
        // Example: group "user" and action "get" give the unit key "user_get".
        return group + "_" + action;
    }
}
