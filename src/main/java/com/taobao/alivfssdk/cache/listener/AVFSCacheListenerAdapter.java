/*
 * Base listener that splits the single onValueChanged callback into separate add, modify and
 * remove hooks, so a subclass implements three focused methods instead of switching on the
 * operation itself. Remove-all and module events default to doing nothing and are overridden only
 * when needed.
 */
package com.taobao.alivfssdk.cache.listener;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class AVFSCacheListenerAdapter implements IAVFSCacheListener {

    /**
     * 按操作类型分发到对应的回调
     */
    @Override
    public void onValueChanged(@NonNull String moduleName, @NonNull String key, @Nullable String extendKey, long size,
        long time, int flag, final int source, @NonNull Operation operation) {
        // Only ADD, MODIFY and REMOVE are routed; any other Operation value falls to default and
        // is dropped, so a new constant needs its own case here.
        switch (operation) {
            case ADD:
                onValueAdded(moduleName, key, extendKey, size, time, flag, source);
                break;
            case MODIFY:
                onValueModified(moduleName, key, extendKey, size, time, flag, source);
                break;
            case REMOVE:
                onValueRemoved(moduleName, key, extendKey, size, time, flag, source);
                break;
            default:
                break;
        }
    }

    public abstract void onValueAdded(@NonNull String moduleName, @NonNull String key, @Nullable String extendKey,
        long size, long time, int flag, final int source);

    public abstract void onValueModified(@NonNull String moduleName, @NonNull String key, @Nullable String extendKey,
        long size, long time, int flag, final int source);

    public abstract void onValueRemoved(@NonNull String moduleName, @NonNull String key, @Nullable String extendKey,
        long size, long time, int flag, final int source);

    /**
     * 空实现,需要使用再override
     */
    public void onModuleEvent(@NonNull String moduleName) {

    }

    /**
     * No-op by default; a subclass that keeps its own per-module index overrides this to clear it
     * when a module is emptied.
     */
    @Override
    public void onValueRemoveAll(String moduleName) {

    }
}
