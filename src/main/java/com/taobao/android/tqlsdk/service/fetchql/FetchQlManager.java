/*
 * Fetches query text off the calling thread as a singleton task. start checks the builder and
 * arguments, then sends a FetchQlRunnable to a thread pool. That runnable tries the memory cache,
 * then the Orange loader, then the asset loader, and posts the result through the handler in
 * fetcher. Both loaders save any non-null result to the memory cache, and the whole cache is
 * emptied lazily once ten minutes have passed since the last clear.
 */
package com.taobao.android.tqlsdk.service.fetchql;

import android.text.TextUtils;

import com.taobao.android.tqlsdk.adapter.asset.AssetQlLoader;
import com.taobao.android.tqlsdk.adapter.orange.OrangeQlLoader;
import com.taobao.android.tqlsdk.core.cache.GraphQlCache;
import com.taobao.android.tqlsdk.core.task.GraphQlBuilder;
import com.taobao.android.tqlsdk.core.task.GraphQlData;
import com.taobao.android.tqlsdk.core.task.GraphQlTask;
import com.taobao.android.tqlsdk.service.fetchql.cache.LruGraphQlCache;
import com.taobao.android.tqlsdk.service.fetchql.fetch.FetchQlCallback;
import com.taobao.android.tqlsdk.service.fetchql.fetch.FetchQlHandler;
import com.taobao.android.tqlsdk.service.fetchql.keys.GraphQlNames;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FetchQlManager extends GraphQlTask {

    /**
     * The pool has as many threads as the runtime reports processors, so that many fetches can run
     * at once.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(
            Runtime.getRuntime().availableProcessors());

    FetchQlHandler fetcher = new FetchQlHandler();
    private GraphQlCache cache = new LruGraphQlCache();
    /**
     * Set at construction and reset at each clear, so the first clear can happen ten minutes after
     * the singleton is created.
     */
    private Long lastClearTime = System.currentTimeMillis();
    /**
     * 600000 ms is ten minutes.
     */
    private static final Long CACHE_EXPIRE_MS = 600000L;

    private FetchQlManager() {
    }

    /**
     * The instance is created the first time the holder class is loaded, which happens on this
     * first call.
     */
    static FetchQlManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    protected void onStart(GraphQlBuilder builder) {
        fetch(((FetchQlBuilder) builder).getNamespace(),
                ((FetchQlBuilder) builder).getQlId(),
                ((FetchQlBuilder) builder).getCallback());
    }

    @Override
    public void onCancel() {
        //do nothing
    }

    @Override
    public void validate(GraphQlBuilder builder) {
        if (null == builder) {
            throw new NullPointerException("GraphQlServiceBuilder can't be null!");
        }
        if (null == ((FetchQlBuilder) builder).getCallback()) {
            throw new NullPointerException("FetchQlCallback can't be null!");
        }
    }

    private void fetch(String namespace, String qlId, FetchQlCallback callback) {
        // These checks throw on the caller's thread before anything is queued, and they are
        // stricter than validate because they reject empty strings as well as null.
        if (TextUtils.isEmpty(namespace)) {
            throw new NullPointerException("Namespace can't be null or empty!");
        }
        if (TextUtils.isEmpty(qlId)) {
            throw new NullPointerException("QlId can't be null or empty!");
        }
        if (null == callback) {
            throw new NullPointerException("FetchQlCallback can't be null!");
        }
        // Each fetch gets its own runnable, so concurrent fetches share only the cache and the
        // handler.
        executor.execute(new FetchQlRunnable(this, namespace, qlId, callback));
    }

    /**
     * Expiry is checked only on reads. For example, with the last clear at t and a read at
     * t+600000, the cache is emptied first and that read misses.
     */
    final GraphQlData getFromMemory(String namespace, String qlId) {
        clearExpiredCache();
        return null == cache ? null : cache.get(GraphQlNames.getGraphQlMemoryKey(namespace, qlId));
    }

    private void clearExpiredCache() {
        Long timeNow = System.currentTimeMillis();
        // The clear is all or nothing, and a put does not move the timer, so an entry saved just
        // before a clear lasts only until then.
        if (timeNow - lastClearTime >= CACHE_EXPIRE_MS && cache != null) {
            cache.clear();
            lastClearTime = timeNow;
        }
    }

    private void putToMemory(String namespace, String qlId, GraphQlData graphQlData) {
        // Any non-null data is saved without an isLegal check; FetchQlRunnable treats an illegal
        // cached entry as a miss.
        if (graphQlData != null && cache != null) {
            cache.put(GraphQlNames.getGraphQlMemoryKey(namespace, qlId), graphQlData);
        }
    }

    /**
     * Each load overwrites the memory entry for the key, so the next read within the expiry window
     * is served from memory.
     */
    final GraphQlData loadFromOrange(String namespace, String qlId) {
        GraphQlData data = OrangeQlLoader.getInstance().loadQl(namespace, qlId);
        putToMemory(namespace, qlId, data);
        return data;
    }

    final GraphQlData loadFromAssets(String namespace, String qlId) {
        GraphQlData data = AssetQlLoader.getInstance().loadQl(namespace, qlId);
        putToMemory(namespace, qlId, data);
        return data;
    }

    public final static class FetchQlBuilder extends GraphQlBuilder {
        private String namespace = null;
        private String qlId = null;
        private FetchQlCallback callback = null;

        @Override
        protected void release() {
        }

        @Override
        protected GraphQlTask createTask() {
            // Every FetchQlBuilder shares the one manager, and each build re-points the manager's
            // builder field at the latest builder.
            return FetchQlManager.getInstance();
        }

        public String getNamespace() {
            return namespace;
        }

        public FetchQlBuilder setNamespace(String namespace) {
            this.namespace = namespace;
            return this;
        }

        public String getQlId() {
            return qlId;
        }

        public FetchQlBuilder setQlId(String qlId) {
            this.qlId = qlId;
            return this;
        }

        public FetchQlCallback getCallback() {
            return callback;
        }

        public FetchQlBuilder setCallback(FetchQlCallback callback) {
            this.callback = callback;
            return this;
        }
    }

    /**
     * Holder class for the singleton; the JVM creates INSTANCE when the class is first used, after
     * which every call gets the same manager.
     */
    private static class SingletonHolder {
        private static final FetchQlManager INSTANCE = new FetchQlManager();
    }
}
