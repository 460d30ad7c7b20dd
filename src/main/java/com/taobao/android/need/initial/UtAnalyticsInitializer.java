/*
 * Sets up UTAnalytics. Its crash handler is switched off first, then it is given the context, the
 * application, a channel read from the ttid string resource, and request signing with the app key.
 */
package com.taobao.android.need.initial;

import com.taobao.android.need.NeedApplication;
import com.taobao.android.need.R;
import com.ut.mini.UTAnalytics;

public class UtAnalyticsInitializer extends InitJob {
    @Override
    public void runInit(NeedApplication app){
        UTAnalytics.getInstance().turnOffCrashHandler();
        UTAnalytics.getInstance().setContext(app);
        UTAnalytics.getInstance().setAppApplicationInstance(app);
        UTAnalytics.getInstance().setChannel(NeedApplication.sApplication.getResources().getString(R.string.ttid));
        UTAnalytics.getInstance().setRequestAuthentication(new com.ut.mini.core.sign.UTBaseRequestAuthentication(NeedApplication.getAppKey()));
    }
}
