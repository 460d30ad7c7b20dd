/*
 * Supplies the message kit with the current user's identity; user id and session id are read from
 * Login on each call, not cached here.
 */
package com.taobao.android.need.initial;

import com.taobao.login4android.Login;
import com.taobao.tao.messagekit.core.MsgEnvironment;

class MsgEnvironmentInfo implements MsgEnvironment.IInfo {
    final MessageKitInitJob initJob;

    MsgEnvironmentInfo(MessageKitInitJob initJob) {
        this.initJob = initJob;
    }

    @Override
    public String returnUserId() {
        //返回一个在登 的userId
        return Login.getUserId();
    }

    @Override
    public String returnToken() {
        return Login.getSid();
    }
}
