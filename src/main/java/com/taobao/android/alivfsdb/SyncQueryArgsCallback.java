/*
 * Completion callback for AliVfsDB.queryWithArgs. It fills the caller's one-slot array and then
 * releases the latch the caller waits on.
 */
package com.taobao.android.alivfsdb;

import java.util.concurrent.CountDownLatch;

class SyncQueryArgsCallback implements IExecCallback {
    
    final AliVfsDB owner;
    final ExecResult[] results;
    final CountDownLatch latch;
    
    SyncQueryArgsCallback(AliVfsDB owner, ExecResult[] results, CountDownLatch latch)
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
