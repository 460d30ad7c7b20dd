/*
 * Registers share parameters for two platforms, Sina Weibo and Weixin, when run as a startup job.
 * Each parameter set is a HashMap subclass that fills its entries in its constructor and holds a
 * reference back to the initializer that made it.
 */
package com.taobao.android.need.initial;

import com.taobao.android.need.NeedApplication;
import com.ut.share.ShareAppRegister;
import com.ut.share.SharePlatform;

import java.util.HashMap;

public class ShareInitializer extends InitJob {

    @Override
    public void runInit(NeedApplication application) {
        ShareAppRegister.registerApp(SharePlatform.SinaWeibo, new WeiboParams(this));

        ShareAppRegister.registerApp(SharePlatform.Weixin, new WeixinParams(this));
    }

    static class WeiboParams extends HashMap<String, String> {

        /**
         * Fixed serialVersionUID values keep each map class's serialized form stable.
         */
        private static final long serialVersionUID = 100001L;
        final
        ShareInitializer owner;

        WeiboParams(ShareInitializer initializer) {
            this.owner = initializer;
            this.put("appKey", "YOUR_WEIBO_APP_KEY");
            this.put("redirectUrl", "https://api.weibo.com/oauth2/default.html");
        }
    }

    static class WeixinParams extends HashMap<String, String> {

        private static final long serialVersionUID = 100002L;

        final
        ShareInitializer owner;

        WeixinParams(ShareInitializer initializer) {
            this.owner = initializer;
            this.put("appId", "YOUR_WEIXIN_APP_ID");
        }
    }
}
