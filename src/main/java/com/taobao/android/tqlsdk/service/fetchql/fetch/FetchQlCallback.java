/*
 * Receives the fetched GraphQlData that FetchQlHandler passes on.
 */
package com.taobao.android.tqlsdk.service.fetchql.fetch;

import com.taobao.android.tqlsdk.core.task.GraphQlData;

public interface FetchQlCallback {
    void onFetched(GraphQlData data);
}
