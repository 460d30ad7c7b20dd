/*
 * Answers a request that arrives while the pool is closed with error -9, on a fresh thread,
 * without running it.
 */
package com.taobao.android.alivfsdb;

class ClosedDbThread extends Thread{
    
    final TaskDispatcher dispatcher;
    final DbRequest task;
    
    ClosedDbThread(TaskDispatcher dispatcher, String name, DbRequest task)
    {
        super(name);
        this.dispatcher = dispatcher;
        this.task = task;
    }
    
    @Override
    public void run() {
        
        // An ext callback wins for ext SQL. Otherwise the plain callback is used, and a request
        // with neither gets no answer.
        if(task.isExtSql() && task.extCallback != null) {
            task.extCallback.onExecDone(new ExtExecResult(new DbError(-9, "The db is closed, please open first")));
        } else if(task.callback != null) {
            task.callback.onExecDone(new ExecResult(new DbError(-9, "The db is closed, please open first")));
        }
    }
}
