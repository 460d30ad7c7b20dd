/*
 * Marker subtype of GraphQlBizListener with no members of its own.
 */
package com.taobao.android.tqlsdk.adapter.mtop;

import com.taobao.android.tqlsdk.core.network.GraphQlBizListener;

public interface FetchDataListener extends GraphQlBizListener {
}
