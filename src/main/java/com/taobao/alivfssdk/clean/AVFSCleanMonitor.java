/*
 * Keeps each module's cleanup index in step with cache changes and triggers cleaning when the
 * cache grows. Add and modify events write an AVFSCacheItemInfo into the module's cleaner and then
 * ask AVFSStrategyCleanCenter for a clean; removals delete the matching entry and remove-all
 * empties the index without requesting a clean. Every failure is caught and logged so exceptions
 * never leave these callbacks.
 */
package com.taobao.alivfssdk.clean;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.alivfssdk.cache.CacheManager;
import com.taobao.alivfssdk.cache.listener.AVFSCacheListenerAdapter;
import com.taobao.alivfssdk.storage2.AVFSLogger;

public class AVFSCleanMonitor extends AVFSCacheListenerAdapter {

    /**
     * 通知有数据操作
     */
    @Override
    public void onValueAdded(@NonNull String moduleName, @NonNull String key, @Nullable String extendsKey, long size,
            long time, int flag, final int source) {

        final AVFSCacheItemInfo item;

        try {
            item = new AVFSCacheItemInfo(key, extendsKey, size, time, flag, source);

            // The index entry is written before the clean request so the cleaner sees this item
            // when it runs.
            CacheManager.getInstance().getModule(moduleName).getCleaner().insert(item);

            // requestClean only queues work on the clean center's background thread, so the caller
            // is not blocked by the clean itself.
            requestClean(moduleName);

        } catch (Exception e) {
            AVFSLogger.e("AVFSCleanMonitor", e,
                    new Object[]{"Fail to onValueAdded moduleName=" + moduleName + ", key=" + key + ", extendsKey=" +
                            extendsKey + ", size=" + size + ", time=" + time + ", source=" + source});
        }
    }

    @Override
    public void onValueRemoved(@NonNull String moduleName, @NonNull String key, @Nullable String extendsKey, long size,
            long time, int flag, int source) {
        try {
            // A removal only shrinks the cache, so no clean is requested here.
            CacheManager.getInstance().getModule(moduleName).getCleaner().delete(key, extendsKey, source);
        } catch (Exception e) {
            AVFSLogger.e("AVFSCleanMonitor",
                    "Fail to onValueRemove moduleName=" + moduleName + ", key=" + key + ", extendsKey=" + extendsKey + ", size=" + size + ", time=" + time + ", source=" + source);
        }
    }

    @Override
    public void onValueModified(@NonNull String moduleName, @NonNull String key, @Nullable String extendsKey, long size,
            long time, int flag, int source) {
        try {
            // update uses REPLACE, so a modified entry not yet in the index is added; the new size
            // and time replace the old ones before the clean runs.
            CacheManager.getInstance().getModule(moduleName).getCleaner()
                    .update(new AVFSCacheItemInfo(key, extendsKey, size, time, flag, source));
            requestClean(moduleName);
        } catch (Exception e) {
            AVFSLogger.e("AVFSCleanMonitor",
                    "Fail to onValueModified moduleName=" + moduleName + ", key=" + key + ", extendsKey=" + extendsKey + ", size=" + size + ", time=" + time + ", source=" + source);
        }
    }


    /**
     * 需要清理，通知清理中心
     */
    private static void requestClean(@NonNull String moduleName) {
            AVFSStrategyCleanCenter.getInstance().requestClean(moduleName);
    }


    @Override
    public void onValueRemoveAll(String moduleName) {
        try {
            // Clears the whole index for the module to match a cache that has been emptied.
            CacheManager.getInstance().getModule(moduleName).getCleaner().deleteAll();
        } catch (Exception e) {
            AVFSLogger.e("AVFSCleanMonitor",
                    "Fail to onValueRemoveAll moduleName=" + moduleName);
        }
    }
}
