/*
 * Initializes the Orange configuration singleton with the application and sends Orange's own
 * logging through TLog.
 */
package com.taobao.android.need.initial;

import com.taobao.android.need.NeedApplication;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.util.OLog;

public class OrangeInitJob extends InitJob {
    @Override
    public void runInit(NeedApplication application) {
        OrangeConfig.getInstance().init(application);
        OLog.setUseTlog(true);
    }
}
