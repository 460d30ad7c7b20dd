/*
 * Binds the message kit to the application with the device utdid, the app key, a login hook whose
 * request does nothing, and an info source for user id and session. It then routes the kit's
 * logging to TLog.
 */
package com.taobao.android.need.initial;

import android.content.Context;

import com.taobao.android.need.NeedApplication;
import com.taobao.tao.messagekit.core.MsgEnvironment;
import com.taobao.tao.messagekit.core.utils.MsgLog;
import com.ut.device.UTDevice;

import java.util.HashMap;

public class MessageKitInitJob extends InitJob {

    @Override
    void runInit(NeedApplication application) {
        MsgEnvironment.bind(application,
                UTDevice.getUtdid(application), NeedApplication.getAppKey(),
                new MsgEnvironment.ILogin() {
                    @Override
                    public void requestTbLogin(Context context) {
                    }
                }, new MsgEnvironmentInfo(this));
        MsgLog.setLog(new MsgLogAdapter(this));
    }

    /**
     * Integer-keyed map that holds entry 1 mapped to "powermsg" from construction onward.
     */
    static class PowermsgServiceMap extends HashMap<Integer,String>{

        final
        MessageKitInitJob owner;
        PowermsgServiceMap(MessageKitInitJob initJob) {
            this.owner = initJob;
            this.put(1, "powermsg");
        }
    }
}
