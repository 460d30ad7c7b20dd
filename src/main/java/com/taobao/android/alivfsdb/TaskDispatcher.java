/*
 * Queues requests and hands them to idle handlers taken from a shared queue that is also a
 * DBHandlerPool. Any number of queries may run together, but a non-query runs alone, and requests
 * start in arrival order. dispatch enqueues and drains; onWorkDone, called by DbWorker, returns a
 * handler and drains again. All three methods are synchronized, so the handler queue and the
 * running list change under one lock.
 */
package com.taobao.android.alivfsdb;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class TaskDispatcher implements DbWorker.IWorkListener {
    
    private Queue<DBHandler> handlers;
    
    private LinkedList<DbRequest> runningTasks;

    private LinkedBlockingQueue<DbRequest> pendingTasks = new LinkedBlockingQueue<DbRequest>();
    
    public TaskDispatcher(Queue<DBHandler> handlers) {
        this.handlers = handlers;
        runningTasks = new LinkedList<DbRequest>();
    }
    
    /**
     * When the pool's open state is 0, the request is answered with -9 on a separate thread. When
     * a DBHandler frame named execTransaction is on the stack, the request is not queued:
     * transactions and ext SQL are rejected with -11, and plain SQL runs at once on the pool's
     * transaction handler.
     */
    public synchronized void dispatch(DbRequest request) {
            
        boolean isInvokeInTransaction = false;
        
        if(request != null) {      
            if(handlers != null && ((DBHandlerPool) handlers).getOpenState() == 0) {
                new ClosedDbThread(this, "callback thread", request).start();
                return;
            }
            
            if(request.sql != null) {
                String trimSql = request.sql.trim().toUpperCase();
                
                // The SQL is trimmed and upper-cased first, so " attach database ..." matches.
                // Flagged requests are applied to the pool when they start.
                if(trimSql.startsWith("ATTACH") || trimSql.startsWith("DETACH")) {
                    request.isAttachDetach = true;
                }
            }
            
            // Detect a call made from inside a running transaction
            for (StackTraceElement stackTraceElement : Thread.currentThread().getStackTrace()) {
                if(stackTraceElement.getMethodName().equals("execTransaction") && stackTraceElement.getClassName().equals("com.taobao.android.alivfsdb.DBHandler")) {
                    isInvokeInTransaction = true;
                    break;
                } 
            }
                
            
            if(!isInvokeInTransaction) {                   
                pendingTasks.offer(request);
            } else {                         
                if(request.isTransaction) {
                    new NestedTransactionThread(this, "callback thread", request).start();
                    return;
                } else if(request.isExtSql()) {
                    new NestedTransactionRejectThread(this, "callback thread", request).start();
                    return;
                } else {
                    DBHandler dbHandler = ((DBHandlerPool) handlers).transactionHandler;
                    
                    if(dbHandler != null) {
                        ExecResult result = dbHandler.executeSql(request);
                        WorkerPool.getInstance().getExecutor().execute(new ResultDelivery(this, request, result));                      
                    }    
                }                   
            }
        }
        
        if(!isInvokeInTransaction)
            drain();
    }

    /**
     * Takes pending requests strictly in order and stops at the first one that cannot start. That
     * happens when no handler is idle, or when something is running and the head request and the
     * first running request are not both queries. For example, while a query runs, a pending
     * update waits and blocks every query queued after it.
     */
    private synchronized void drain() {
        
        while(pendingTasks.peek() != null) {
            
            DbRequest request = pendingTasks.peek();
            
            if(handlers.peek() == null) {
                break;
            } else if(!runningTasks.isEmpty() && !(runningTasks.getFirst().isQuery && request.isQuery)) {
                break; 
            } else {
                pendingTasks.poll();
                DBHandler dbHandler = handlers.poll();
                
                // Remember the handler that runs the transaction
                if(request.isTransaction) {
                    ((DBHandlerPool) handlers).transactionHandler = dbHandler;
                }
                
                DbWorker worker = new DbWorker(request, dbHandler, this);
                
                
                // Attach and detach statements are also applied to the pool
                if(request.isAttachDetach) {
                    ((DBHandlerPool) handlers).applyAttach(request);
                }
                
                runningTasks.add(request);
                ExecutorPool.getInstance().getExecutor().execute(worker);
            }         
        }
    }

    /**
     * The request is removed and its handler re-queued before drain, so the next pending request
     * can start.
     */
    @Override
    public synchronized void onWorkDone(DbRequest request, DBHandler handler) {                      
        runningTasks.remove(request);
        handlers.offer(handler);
        
        drain();
    }
    
}
