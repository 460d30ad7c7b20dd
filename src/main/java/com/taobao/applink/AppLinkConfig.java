package com.taobao.applink;

/**
 * The app's identity for jumps into the vendor app: app key and secret, the url the vendor app
 * returns to, and the source name shown there.
 */
public class AppLinkConfig {
    public String appKey;
    public String appSecret;
    public String backUrl;
    public String sourceName;

    public AppLinkConfig(String appKey, String appSecret, String backUrl, String sourceName) {
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.backUrl = backUrl;
        this.sourceName = sourceName;
    }
}
