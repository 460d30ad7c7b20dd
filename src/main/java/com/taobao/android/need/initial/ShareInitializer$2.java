package com.taobao.android.need.initial;

import java.util.HashMap;

class ShareInitializer$2 extends HashMap<String, String> {

    private static final long serialVersionUID = 100002L;

    final
    ShareInitializer owner;

    /**
     * Parameters for the Weixin registration. The only entry is appId.
     */
    ShareInitializer$2(ShareInitializer initializer) {
        this.owner = initializer;
        this.put("appId", "YOUR_WEIXIN_APP_ID");
    }
}
