package com.taobao.android.need.initial;

import com.taobao.android.need.NeedApplication;
import com.ut.share.ShareAppRegister;
import com.ut.share.SharePlatform;

public class ShareInitializer extends InitJob {

    @Override
    public void runInit(NeedApplication application) {
        // Each platform is registered with its own parameter map from the helper classes.
        ShareAppRegister.registerApp(SharePlatform.SinaWeibo, new ShareInitializer$1(this));

        ShareAppRegister.registerApp(SharePlatform.Weixin, new ShareInitializer$2(this));
    }

}
