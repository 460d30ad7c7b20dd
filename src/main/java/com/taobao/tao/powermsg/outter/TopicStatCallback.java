/*
 * Turns a topic-statistics result into text for the bridge call context. On success it copies five
 * counters from a SysBizV1.TopicStat into a map. In every case it then passes ret, action and that
 * map, as one string, to callContext.a.
 */
package com.taobao.tao.powermsg.outter;

import android.util.Log;

import com.taobao.tao.powermsg.common.IPowerMsgCallback;
import com.taobao.tao.powermsg.common.protocol.sysData.nano.SysBizV1;

import java.util.HashMap;
import java.util.Map;

class TopicStatCallback implements IPowerMsgCallback {
    final PowerMsg4WW powerMsg;
    final android.taobao.windvane.jsbridge.c callContext;
    final String action;

    TopicStatCallback(final PowerMsg4WW powerMsg, android.taobao.windvane.jsbridge.c callCtxt, String action) {
        this.powerMsg = powerMsg;
        this.callContext = callCtxt;
        this.action = action;
    }

    @Override
    public void onResult(int resultCode, Map<String, Object> params, Object... otherData) {
        Map<String, Object> statData = new HashMap<String, Object>();
        // Counters are copied only when resultCode is 1000 and params holds a TopicStat under
        // "data". Any other result still gets a reply, with an empty data map.
        if (resultCode == 1000 && params != null) {
            Object obj = params.get("data");
            if (obj instanceof SysBizV1.TopicStat) {
                SysBizV1.TopicStat data = (SysBizV1.TopicStat) obj;
                Log.d("4WW", "TopicStat " + data.totalNum);
                statData.put("visitNum", data.visitNum);
                statData.put("onlineNum", data.onlineNum);
                statData.put("totalNum", data.totalNum);
                statData.put("msgNum", data.msgNum);
                statData.put("digNum", data.digNum);
            }
        }
        // The argument is HashMap.toString output, such as {ret=1000, action=...,
        // data={visitNum=...}}, not JSON. Key order follows hashing, not insertion.
        callContext.a(new HashMap<String, Object>() {{
            put("ret", resultCode);
            put("action", action);
            put("data", statData);
        }}.toString());
    }

}
