package com.taobao.acds.acdscore;

/**
 * Fetches a CDN file synchronously, with the etag of the copy held (If-None-Match); supplied by
 * the app.
 */
public interface ICDNNetworkProxy {
    PollResult SyncRequest(String url, Object context, String etag);
}
