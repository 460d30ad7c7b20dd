package com.taobao.android.need.initial;

import com.taobao.android.need.NeedApplication;
import com.taobao.applink.a_2;
import com.taobao.applink.b_2;

public class AppLinkInitJob extends InitJob {
    @Override
    public void runInit(NeedApplication application) {
        // Only the app key is set; the other three arguments are null.
        final a_2 config = new a_2(NeedApplication.getAppKey(), null, null, null);
        b_2.getInstance().a(config);
    }
}
