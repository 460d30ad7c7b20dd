/*
 * Keeps a PowerMsg4WW, an action name and a bridge call context. On every result it hands the code
 * and params, with the stored action and context, to PowerMsg4WW.invoke.
 */
package com.taobao.tao.powermsg.outter;

import com.taobao.tao.powermsg.common.IPowerMsgCallback;

import java.util.Map;

class InvokeRelayCallback implements IPowerMsgCallback {
    final PowerMsg4WW powerMsg;
    final String action;
    final android.taobao.windvane.jsbridge.c callContext;

    InvokeRelayCallback(final PowerMsg4WW powerMsg, final String action, android.taobao.windvane.jsbridge.c callCtxt) {
        this.powerMsg = powerMsg;
        this.action = action;
        this.callContext = callCtxt;
    }

    @Override
    public void onResult(int resultCode, Map<String, Object> params, Object... otherData) {
        // otherData is dropped here, so only resultCode and params reach invoke.
        powerMsg.invoke(resultCode, params, action, callContext);
    }
}
