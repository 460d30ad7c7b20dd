/*
 * Contract for a keyed store of GraphQlData with lookup, insert and clearing of every entry.
 */
package com.taobao.android.tqlsdk.core.cache;

import com.taobao.android.tqlsdk.core.task.GraphQlData;

public interface GraphQlCache {
    GraphQlData get(String key);

    void put(String key, GraphQlData data);

    void clear();
}
