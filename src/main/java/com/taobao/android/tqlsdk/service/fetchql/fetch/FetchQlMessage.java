/*
 * Pairs a callback with the fetched result so both travel in one Message object to FetchQlHandler,
 * which reads them back through the getters.
 */
package com.taobao.android.tqlsdk.service.fetchql.fetch;

import com.taobao.android.tqlsdk.core.task.GraphQlData;

public class FetchQlMessage {
    private FetchQlCallback callback;
    private GraphQlData result;

    public FetchQlCallback getCallback() {
        return callback;
    }

    public void setCallback(FetchQlCallback callback) {
        this.callback = callback;
    }

    public GraphQlData getResult() {
        return result;
    }

    public void setResult(GraphQlData result) {
        this.result = result;
    }
}
