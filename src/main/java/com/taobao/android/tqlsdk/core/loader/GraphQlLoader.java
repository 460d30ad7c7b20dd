/*
 * Contract for getting a query's GraphQlData by its namespace and query id.
 */
package com.taobao.android.tqlsdk.core.loader;

import com.taobao.android.tqlsdk.core.task.GraphQlData;

public interface GraphQlLoader {
    GraphQlData loadQl(final String namespace, final String qlId);
}
