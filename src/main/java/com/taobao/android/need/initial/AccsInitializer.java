/*
 * Turns on tlog output for both network and ACCS logging and sets the ACCS mode from the current
 * environment. It then binds the app with its key and ttid, passing an AccsAppReceiver for
 * callbacks.
 */
package com.taobao.android.need.initial;

import com.taobao.accs.ACCSManager;
import com.taobao.accs.utl.ALog;
import com.taobao.android.need.NeedApplication;
import com.taobao.android.need.basic.env.EnvConfig;

public class AccsInitializer extends InitJob {
    @Override
    public void runInit(NeedApplication application) {
        anet.channel.util.ALog.setUseTlog(true);
        ALog.setUseTlog(true);
        ACCSManager.setMode(application, EnvConfig.getEnv().accsMode);
        ACCSManager.bindApp(application, NeedApplication.getAppKey(), NeedApplication.getTtid(), new AccsAppReceiver(this, application));
    }
}
