/*
 * Completion callback for AliVfsDB.query. It stores the result before counting down, so the
 * waiting caller reads the filled slot once await returns.
 */
package com.taobao.android.alivfsdb;

import java.util.concurrent.CountDownLatch;

class SyncQueryCallback implements IExecCallback {
    
    final AliVfsDB owner;
    final ExecResult[] results;
    final CountDownLatch latch;
    
    SyncQueryCallback(AliVfsDB owner, ExecResult[] results, CountDownLatch latch)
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
