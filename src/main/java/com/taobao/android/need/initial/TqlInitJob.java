/*
 * Initializes the TQL SDK's global context with the application when this job runs.
 */
package com.taobao.android.need.initial;

import com.taobao.android.need.NeedApplication;

public class TqlInitJob extends InitJob {
    @Override
    public void runInit(NeedApplication application) {
        com.taobao.android.tqlsdk.context.GlobalContext.init(application);
    }
}
