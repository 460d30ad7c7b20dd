/*
 * Contract for cache change events: each per-entry change arrives through one callback tagged with
 * an Operation, and clearing a whole module has its own callback.
 */
package com.taobao.alivfssdk.cache.listener;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface IAVFSCacheListener {

    enum Operation {
        ADD, REMOVE, MODIFY
    }

    void onValueChanged(@NonNull String moduleName, @NonNull String key, @Nullable String extendKey, long size,
        long time, int flag, final int source, @NonNull Operation operation);

    void onValueRemoveAll(String moduleName);
}
