package com.taobao.acds.core.sync.biz.updatelog.processor.broadcast;

import com.taobao.acds.core.cache.RpcCache;
import com.taobao.acds.core.sync.biz.updatelog.ProcessResult;
import com.taobao.acds.core.sync.biz.updatelog.processor.UpdateProcessor;
import com.taobao.acds.domain.DataItem;

/**
 * Applies a broadcast other change to the cached data of its data source.
 */
public class OtherBroadcastHandler extends UpdateProcessor {
    private final RpcCache cache;

    public OtherBroadcastHandler(RpcCache cache) {
        this.cache = cache;
    }

    static String cacheKey(DataItem item) {
        return item.dsName + "_" + item.userId;
    }

    @Override
    public ProcessResult process(DataItem item) {
        // Other operations change no cached entry.
        return new ProcessResult(1000);
    }
}
