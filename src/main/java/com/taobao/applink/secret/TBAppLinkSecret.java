/*
 * Keeps one app secret per instance for sign to use.
 */
package com.taobao.applink.secret;

/**
 * Signs jump urls with the app secret.
 */
public class TBAppLinkSecret {
    private final String appSecret;

    public TBAppLinkSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String sign(String text) {
        // The text is wrapped in the secret on both sides before HashUtil.encryptByMD5, and the
        // result is upper-cased.
        return com.taobao.applink.util.HashUtil.encryptByMD5(appSecret + text + appSecret).toUpperCase();
    }
}
