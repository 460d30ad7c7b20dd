/*
 * Completion callback for AliVfsDB.execute. The result is written before countDown, so the caller
 * sees it as soon as await returns.
 */
package com.taobao.android.alivfsdb;

import java.util.concurrent.CountDownLatch;

class SyncUpdateCallback implements IExecCallback {
    
    final AliVfsDB owner;
    final ExecResult[] results;
    final CountDownLatch latch;
    
    SyncUpdateCallback(AliVfsDB owner, ExecResult[] results, CountDownLatch latch)
    {
        this.owner = owner;
        this.results = results;
        this.latch = latch;
    }
    
    @Override
    public void onExecDone(ExecResult result) {
        results[0] = result;
        latch.countDown();        
    }    
}
