package com.taobao.orange;

/**
 * Told when a group's config changed; fromCache is set when it was read back from the local
 * cache rather than fetched.
 */
public interface OrangeConfigListenerV1 {
    void onConfigUpdate(String groupName, boolean fromCache);
}
