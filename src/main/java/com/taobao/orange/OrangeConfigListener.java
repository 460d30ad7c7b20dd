package com.taobao.orange;

/**
 * Told when a group's config changed.
 */
@Deprecated
public interface OrangeConfigListener {
    void onConfigUpdate(String groupName);
}
