/*
 * Answers a transaction request made inside a running transaction with error -11 on a fresh
 * thread. A request without a callback gets nothing.
 */
package com.taobao.android.alivfsdb;

class NestedTransactionThread extends Thread{
    
    final TaskDispatcher dispatcher;
    final DbRequest task;
    
    NestedTransactionThread(TaskDispatcher dispatcher, String name, DbRequest task)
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
