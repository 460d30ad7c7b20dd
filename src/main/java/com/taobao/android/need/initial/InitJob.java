/*
 * Base for startup jobs: execute ignores its stage name and passes the global application instance
 * to the subclass's runInit.
 */
package com.taobao.android.need.initial;

import com.alibaba.android.initscheduler.IInitJob;
import com.taobao.android.need.NeedApplication;

public abstract class InitJob implements IInitJob {
    @Override
    public void execute(String stage) {
        runInit(NeedApplication.sApplication);
    }

    abstract void runInit(NeedApplication application);
}
