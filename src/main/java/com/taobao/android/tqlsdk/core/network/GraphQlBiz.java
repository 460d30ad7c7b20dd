/*
 * Contract for starting a network request described by a builder, and for cancelling it.
 */
package com.taobao.android.tqlsdk.core.network;

import com.taobao.android.tqlsdk.core.task.GraphQlBuilder;

public interface GraphQlBiz {
    void startRequest(GraphQlBuilder builder);

    void cancelRequest();
}
