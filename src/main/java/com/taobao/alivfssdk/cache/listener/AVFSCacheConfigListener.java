/*
 * Callback that receives a module's updated cache configuration, keyed by module name.
 */
package com.taobao.alivfssdk.cache.listener;

import com.taobao.alivfssdk.cache.AVFSCacheConfig;

public interface AVFSCacheConfigListener {

    void onConfigUpdate(String moduleName, AVFSCacheConfig config);
}
