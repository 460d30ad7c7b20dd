/*
 * Posted to the callback pool to hand over a result computed directly for an in-transaction
 * request; nothing is done when callback is null.
 */
package com.taobao.android.alivfsdb;

class ResultDelivery implements Runnable{
    
    final TaskDispatcher dispatcher;
    final DbRequest task;
    final ExecResult result;
    
    
    ResultDelivery(TaskDispatcher dispatcher, DbRequest task, ExecResult result) {
        this.dispatcher = dispatcher;
        this.task = task;
        this.result = result;
    }
    
    @Override
    public void run() {
        
        if(task.callback != null) {
            task.callback.onExecDone(result);   
        }
    }
}
