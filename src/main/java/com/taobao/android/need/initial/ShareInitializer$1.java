package com.taobao.android.need.initial;

import java.util.HashMap;

class ShareInitializer$1 extends HashMap<String, String> {

    private static final long serialVersionUID = 100001L;
    final
    ShareInitializer owner;

    /**
     * Parameters for the Sina Weibo registration: appKey and the OAuth redirectUrl.
     */
    ShareInitializer$1(ShareInitializer initializer) {
        this.owner = initializer;
        this.put("appKey", "YOUR_WEIBO_APP_KEY");
        this.put("redirectUrl", "https://api.weibo.com/oauth2/default.html");
    }
}
