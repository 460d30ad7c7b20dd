/*
 * Turns a topic user-list result into text for the bridge call context. Each TopicUser becomes a
 * map of userId, nick and addTime. These maps are collected into a list, which is sent with the
 * result code and action as one map's string to callContext.a.
 */
package com.taobao.tao.powermsg.outter;

import android.util.Log;

import com.taobao.tao.powermsg.common.IPowerMsgCallback;
import com.taobao.tao.powermsg.common.protocol.sysData.nano.SysBizV1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class TopicUserListCallback implements IPowerMsgCallback {
    final PowerMsg4WW powerMsg;
    final android.taobao.windvane.jsbridge.c callContext;
    final String action;

    TopicUserListCallback(final PowerMsg4WW powerMsg, android.taobao.windvane.jsbridge.c callCtxt, String action) {
        this.powerMsg = powerMsg;
        this.callContext = callCtxt;
        this.action = action;
    }

    @Override
    public void onResult(int resultCode, Map<String, Object> params, Object... otherData) {
        List<Map<String, Object>> topicUsers = new ArrayList<Map<String, Object>>();
        // The list is filled only when resultCode is 1000 and params maps "data" to a
        // TopicUserList. Otherwise the reply carries an empty list.
        if (resultCode == 1000 && params != null) {
            Object obj = params.get("data");
            if (obj instanceof SysBizV1.TopicUserList) {
                SysBizV1.TopicUserList data = (SysBizV1.TopicUserList) obj;
                SysBizV1.TopicUserList.TopicUser[] topicUserList = data.users;
                // One map is added per user in array order, so three users give a three-element
                // list. An empty array leaves the list empty, and the log then prints 0.
                for (SysBizV1.TopicUserList.TopicUser topicUser : topicUserList) {
                    Map<String, Object> topicUserMap = new HashMap<String, Object>();
                    topicUserMap.put("userId", topicUser.userId);
                    topicUserMap.put("nick", topicUser.nick);
                    topicUserMap.put("addTime", topicUser.addTime);
                    topicUsers.add(topicUserMap);
                }
                Log.d("4WW", "TopicUser " + topicUserList.length);
            }
        }

        // topicUsers is effectively final, so the anonymous HashMap's initializer can read it. The
        // string is HashMap.toString text, for example {ret=1000, action=..., data=[{userId=...,
        // nick=..., addTime=...}]}.
        callContext.a(new HashMap<String, Object>() {{
            put("ret", resultCode);
            put("action", action);
            put("data", topicUsers);
        }}.toString());
    }
}
