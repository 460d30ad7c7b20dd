/*
 * Receives the fetched query for a FetchDataTask and turns it into a network request. It creates
 * the task's shared FetchDataBiz on first use, copies the sign and body onto the data builder, and
 * starts the request with that builder.
 */
package com.taobao.android.tqlsdk.service.fetchdata;

import com.taobao.android.tqlsdk.adapter.mtop.FetchDataBiz;
import com.taobao.android.tqlsdk.core.task.GraphQlBuilder;
import com.taobao.android.tqlsdk.core.task.GraphQlData;
import com.taobao.android.tqlsdk.service.fetchql.fetch.FetchQlCallback;

class FetchDataCallback implements FetchQlCallback {
    final FetchDataTask owner;
    final GraphQlBuilder builder;

    FetchDataCallback(FetchDataTask owner, GraphQlBuilder builder) {
        this.owner = owner;
        this.builder = builder;
    }

    @Override
    public void onFetched(GraphQlData ql) {
        // The task was cancelled while the query was fetched: its builder's listener is released.
        if (null == ((FetchDataTask.FetchDataBuilder) builder).getListener()) {
            return;
        }
        // The client is stored on the owning task, so a later onCancel there can reach the request
        // started here.
        if (null == owner.bizClient) {
            owner.bizClient = new FetchDataBiz();
        }
        // Illegal or null query data leaves the builder's earlier body and sign untouched (null on
        // the first run), yet the request still starts.
        if (GraphQlData.isLegal(ql)) {
            ((FetchDataTask.FetchDataBuilder) builder).setBody(ql.getBody());
            ((FetchDataTask.FetchDataBuilder) builder).setSign(ql.getSign());
        }
        owner.bizClient.startRequest(builder);
    }
}
