package com.taobao.applink.invoke;

import android.content.Context;

import com.taobao.applink.api.ActivityJumper;
import com.taobao.applink.api.BaseJumper;
import com.taobao.applink.api.BrowserJumper;
import com.taobao.applink.exception.TBAppLinkException;
import com.taobao.applink.jsbridge.adapter.TBBridgeCallBackFunction;
import com.taobao.applink.param.AuthParam;
import com.taobao.applink.param.BaseParam;

/**
 * Runs a jump: authorization waits for the vendor app's answer (ActivityJumper), every other
 * jump just opens it (BrowserJumper).
 */
public class AppLinkInvoker {
    public static void invoke(Context context, BaseParam param, TBBridgeCallBackFunction callback) throws TBAppLinkException {
        BaseJumper jumper = param instanceof AuthParam ? new ActivityJumper() : new BrowserJumper();
        jumper.jump(context, param, callback);
    }
}
