package com.taobao.acds.core.sync.biz.updatelog;

import java.util.concurrent.Callable;

/**
 * A piece of app-side work that SyncRequestManager runs on the executor and waits for.
 */
public abstract class AbstractSyncTask<T> implements Callable<T> {

    @Override
    public abstract T call();
}
