/*
 * Fetches data in two stages. Starting the task first fetches the query text through the shared
 * FetchQlManager under the builder's namespace and query id. FetchDataCallback then copies the
 * query's sign and body onto the data builder and starts the network request through FetchDataBiz.
 * FetchDataBuilder creates at most one task and reuses it, and cancelling releases the builder's
 * listener so that a pending query result is dropped.
 */
package com.taobao.android.tqlsdk.service.fetchdata;

import com.taobao.android.tqlsdk.adapter.mtop.FetchDataBiz;
import com.taobao.android.tqlsdk.adapter.mtop.FetchDataListener;
import com.taobao.android.tqlsdk.core.task.GraphQlBuilder;
import com.taobao.android.tqlsdk.core.task.GraphQlTask;
import com.taobao.android.tqlsdk.service.fetchql.FetchQlManager;

public final class FetchDataTask extends GraphQlTask {
    /**
     * Each task owns its own query builder, but building it re-points the singleton FetchQlManager
     * at this builder.
     */
    private FetchQlManager.FetchQlBuilder fetchBuilder = new FetchQlManager.FetchQlBuilder();

    /**
     * Left null until the first query result arrives, and created by FetchDataCallback, not here.
     */
    FetchDataBiz bizClient;

    private FetchDataTask() {
        super();
    }

    @Override
    protected void onStart(GraphQlBuilder builder) {
        // The callback is created only once per task, so it keeps the builder from the first
        // start; since FetchDataBuilder reuses one task, that is normally the same builder.
        if (fetchBuilder.getCallback() == null) {
            fetchBuilder.setCallback(new FetchDataCallback(this, builder));
        }
        // The build() then start() pair must stay together, because build attaches this query
        // builder to the shared manager and start reads it straight away.
        fetchBuilder.setNamespace(((FetchDataBuilder) builder).getNamespace())
                .setQlId(((FetchDataBuilder) builder).getQlId())
                .build().start();
    }

    @Override
    public void onCancel() {
        // bizClient only exists after a query has been fetched. Cancelling earlier releases the
        // listener, so the query callback then sends nothing.
        if (bizClient != null) {
            bizClient.cancelRequest();
        }
    }

    @Override
    public void validate(GraphQlBuilder builder) {
        if (null == builder) {
            throw new NullPointerException("GraphQlServiceBuilder can't be null!");
        }
        // The checks run in this order, and the first null field found decides the message. An
        // empty namespace or query id passes here, but FetchQlManager.fetch later throws for it.
        if (null == ((FetchDataBuilder) builder).getResponseClz()) {
            throw new NullPointerException("ResponseClz can't be null!");
        }
        if (null == ((FetchDataBuilder) builder).getNamespace()) {
            throw new NullPointerException("Namespace can't be null!");
        }
        if (null == ((FetchDataBuilder) builder).getQlId()) {
            throw new NullPointerException("QlId can't be null!");
        }
        if (null == ((FetchDataBuilder) builder).getListener()) {
            throw new NullPointerException("FetchDataListener can't be null!");
        }
    }

    public final static class FetchDataBuilder extends GraphQlBuilder {

        /**
         * Defaults: the gateway API name, version "1.0", cache enabled, retry enabled and no
         * forced refresh. Body and sign stay null until a fetched query fills them.
         */
        private String apiName = "mtop.taobao.need.graphql.gate";
        private String apiVersion = "1.0";
        private boolean forceRefresh = false;
        private boolean enableCache = true;
        private String body = null;
        private String sign = null;
        private String extraParam = null;
        private String namespace = null;
        private String qlId = null;
        private Class<?> responseClass;
        private FetchDataListener listener;
        private boolean needRetry = true;

        /**
         * The single task this builder makes; createTask reuses it, so every build or getTask call
         * returns the same object.
         */
        private FetchDataTask task;

        @Override
        protected void release() {
            // Dropping the listener is how cancellation reaches FetchDataCallback, which returns
            // early when it finds no listener.
            setListener(null);
        }

        @Override
        protected GraphQlTask createTask() {
            // The task is created lazily on the first build, which is also where GraphQlBuilder
            // attaches it to this builder.
            if (null == task) {
                task = new FetchDataTask();
            }
            return task;
        }

        /**
         * The builder's one task, attached to this builder (see build()), ready to start or cancel.
         */
        public GraphQlTask getTask() {
            return build();
        }

        public String getApiName() {
            return apiName;
        }

        public FetchDataBuilder setApiName(String apiName) {
            this.apiName = apiName;
            return this;
        }

        public String getApiVersion() {
            return apiVersion;
        }

        public FetchDataBuilder setApiVersion(String apiVersion) {
            this.apiVersion = apiVersion;
            return this;
        }

        public boolean isForceRefresh() {
            return forceRefresh;
        }

        public FetchDataBuilder setForceRefresh(boolean forceRefresh) {
            this.forceRefresh = forceRefresh;
            return this;
        }


        public boolean isEnableCache() {
            return enableCache;
        }

        public FetchDataBuilder setEnableCache(boolean enableCache) {
            this.enableCache = enableCache;
            return this;
        }

        public String getBody() {
            return this.body;
        }

        public FetchDataBuilder setBody(String body) {
            this.body = body;
            return this;
        }

        public String getSign() {
            return this.sign;
        }

        public FetchDataBuilder setSign(String sign) {
            this.sign = sign;
            return this;
        }

        public String getExtraParam() {
            return this.extraParam;
        }

        public FetchDataBuilder setExtraParam(String extraParam) {
            this.extraParam = extraParam;
            return this;
        }

        public String getNamespace() {
            return this.namespace;
        }

        public FetchDataBuilder setNamespace(String namespace) {
            this.namespace = namespace;
            return this;
        }

        public String getQlId() {
            return qlId;
        }

        public FetchDataBuilder setQlId(String qlId) {
            this.qlId = qlId;
            return this;
        }

        public Class<?> getResponseClz() {
            return this.responseClass;
        }

        public FetchDataBuilder setResponseClz(Class<?> clz) {
            this.responseClass = clz;
            return this;
        }

        public FetchDataListener getListener() {
            return listener;
        }

        public FetchDataBuilder setListener(FetchDataListener listener) {
            this.listener = listener;
            return this;
        }

        public boolean isNeedRetry() {
            return needRetry;
        }

        public FetchDataBuilder setNeedRetry(boolean needRetry) {
            this.needRetry = needRetry;
            return this;
        }
    }
}
