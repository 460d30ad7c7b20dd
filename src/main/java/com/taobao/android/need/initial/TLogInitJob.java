/*
 * Sets up TLog. The controller is opened at WARN level with auto close off and initialized first.
 * The initializer then gets the environment and that controller, and starts with "logs" and
 * "Need".
 */
package com.taobao.android.need.initial;

import com.taobao.android.need.NeedApplication;
import com.taobao.tao.log.TLogController;
import com.taobao.tao.log.TLogInitializer;

public class TLogInitJob extends InitJob {
    @Override
    public void runInit(NeedApplication application) {
        TLogController.getInstance().openLog(true);
        TLogController.getInstance().setLogLevel("WARN");
        TLogController.getInstance().setAutoClose(false);
        TLogController.getInstance().init(application);

        TLogInitializer.setEnvironment(new TLogEnvironment(this));
        TLogInitializer.setTLogController(TLogController.getInstance());
        TLogInitializer.init(application, "logs", "Need");
    }
}
