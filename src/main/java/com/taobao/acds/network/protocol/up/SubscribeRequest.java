/*
 * Subscribes to one profile: the body maps the profile name to a subscription entry of type
 * TYPE_SUBSCRIBE, serialized to JSON, and the same name is sent as the namespace.
 */
package com.taobao.acds.network.protocol.up;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.constants.MessageType;

import java.util.HashMap;

public class SubscribeRequest extends ACDSUpMsg {

    static final String TAG = "ACDS-SubscribeRequest";
    public static final int TYPE_SUBSCRIBE = 1;

    String candidate;
    SubscribeRequestBody body;

    public String getCandidate() {
        return this.candidate;
    }

    public SubscribeRequest(String profile) {
        candidate = profile;
        body = new SubscribeRequestBody();
        // With a null profile the map is never created, so the body carries no subscription, and
        // getNamespace returns null so no unitToken line is written.
        if (profile != null) {
            body.subscribeMap = new HashMap<String, DSSubscribeInfo>(1);
            DSSubscribeInfo info = new DSSubscribeInfo(TYPE_SUBSCRIBE);
            body.subscribeMap.put(profile, info);
        }
    }

    @Override
    public MessageType getMsgType() {
        return MessageType.subscribe;
    }

    @Override
    public void buildBody(StringBuilder info) {
        info.append(JSON.toJSONString(body));
    }

    @Override
    public String getNamespace(){
        return candidate;
    }

}
