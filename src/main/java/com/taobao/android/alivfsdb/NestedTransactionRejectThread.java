/*
 * Answers an ext SQL request made inside a transaction with error -11 on a fresh thread, so the
 * callback runs outside the dispatcher's lock.
 */
package com.taobao.android.alivfsdb;

class NestedTransactionRejectThread extends Thread{
    
    final TaskDispatcher dispatcher;
    final DbRequest task;
    
    NestedTransactionRejectThread(TaskDispatcher dispatcher, String name, DbRequest task)
    {
        super(name);
        this.dispatcher = dispatcher;
        this.task = task;
    }
    
    @Override
    public void run() {
        
        if(task.callback != null) {
            task.callback.onExecDone(new ExecResult(new DbError(-11, "The nested transaction is not supported")));
        }
    }
}
