/*
 * Runs one dispatched request on its assigned handler on an executor thread, then posts the
 * outcome to WorkerPool's callback thread. For failures and updates, the handler goes back to the
 * listener (the dispatcher) at the end of run. A successful query keeps its handler, and its
 * result set gets a close listener instead. Each outcome is logged through AliVfsMonitor before
 * delivery.
 */
package com.taobao.android.alivfsdb;

import com.taobao.android.cipherdb.CipherDBException;

import java.util.HashMap;
import java.util.Map;

public class DbWorker implements Runnable{
    
    DbRequest task;
    DBHandler handler;
    IWorkListener listener;
    
    public DbWorker(DbRequest task, DBHandler handler, IWorkListener listener)
    {
        this.task = task;
        this.handler = handler;
        this.listener = listener;
    }
    
    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        ExecResult result = null;
        
        try{
                     
            // A request with a preset error fails here without touching the database. endTime then
            // stays unset, which logResult does not read for failures.
            result = handler.errorResult(task);
            if(result.error == null) {
                result = handler.executeWithStats(task);
                task.endTime = AliVfsMonitor.getTime();
                // Ext query results are post-processed here, after the close listener has been set
                // on the raw result set.
                if(result.error == null && task.isQuery) {
                    result.resultSet.setCloseListener(new WorkerCloseListener(this));                       
                    if(task.isExtSql()) {
                        result = handler.processResult(task, result);
                    }
                }
            }

        }catch(CipherDBException e) {
            result = new ExecResult(new DbError(e.getErrorCode(), e.getMessage()));
        }
        finally {      
            // Failures and updates release the handler right away. Ext requests on this path are
            // post-processed here, since the successful-query path already did it above.
            if(result.error != null || !task.isQuery) {
                if(listener != null) {
                    listener.onWorkDone(task, handler);
                }
                
                if(task.isExtSql()) {
                    result = handler.processResult(task, result);   
                }
            }
            
            // Ext callbacks expect ExtExecResult, so a failing ext result is rebuilt as one that
            // keeps only its error.
            if(task.isExtSql() && result.error != null) {
                result = new ExtExecResult(result.error);
            }
            
            logResult(task, result);
            // The callback pool has one thread, so callbacks run off the worker thread and in the
            // order they were submitted.
            WorkerPool.getInstance().getExecutor().execute(new WorkerResultTask(this, result));
        }

    }
    
    /**
     * Failures go to the plain or ext update/query fail point, with sqlType as extra data for ext
     * requests. Successes record endTime minus startTime at the AliVfsDB stat point; for example,
     * 1000 and 1250 give 250. Plain and ext requests differ only in the Type dimension.
     */
    private void logResult(DbRequest task, ExecResult result) {
        
        if(!task.isExtSql()) {
            if(result.error != null) {
                if(!task.isQuery) {
                    AliVfsMonitor.logFail(AliVfsMonitor.MONITOR_POINT_SQL_UPDATE, result.error, null);
                } else {
                    AliVfsMonitor.logFail(AliVfsMonitor.MONITOR_POINT_SQL_QUERY, result.error, null);
                }                
            } else {          
                double cost_last = task.endTime - task.startTime;
                
                Map measures = new HashMap();
                measures.put(AliVfsMonitor.MEASURE_SQL_COST, cost_last);
                
                Map dimensions = new HashMap();
                dimensions.put(AliVfsMonitor.DIMENSION_SQL_TYPE, "SQL");
                if(!task.isQuery) {
                    dimensions.put(AliVfsMonitor.DIMENSION_OPERATION, AliVfsMonitor.OPERATION_UPDATE);
                    AliVfsMonitor.logStat(AliVfsMonitor.MONITOR_POINT_STAT_ALIVFSDB, dimensions, measures);
                } else {
                    dimensions.put(AliVfsMonitor.DIMENSION_OPERATION, AliVfsMonitor.OPERATION_QUERY);
                    AliVfsMonitor.logStat(AliVfsMonitor.MONITOR_POINT_STAT_ALIVFSDB, dimensions, measures);
                }               
            }
        } else {
            if(result.error != null) {
                if(!task.isQuery) {
                    AliVfsMonitor.logFail(AliVfsMonitor.MONITOR_POINT_SQL_EXT_UPDATE, result.error, task.sqlType);
                } else {
                    AliVfsMonitor.logFail(AliVfsMonitor.MONITOR_POINT_SQL_EXT_QUERY, result.error, task.sqlType);
                }     
            } else {
                double cost_last = task.endTime - task.startTime;
                
                Map measures = new HashMap();
                measures.put(AliVfsMonitor.MEASURE_SQL_COST, cost_last);
                
                Map dimensions = new HashMap();
                dimensions.put(AliVfsMonitor.DIMENSION_SQL_TYPE, task.sqlType);
                if(!task.isQuery) {    
                    dimensions.put(AliVfsMonitor.DIMENSION_OPERATION, AliVfsMonitor.OPERATION_UPDATE);
                    AliVfsMonitor.logStat(AliVfsMonitor.MONITOR_POINT_STAT_ALIVFSDB, dimensions, measures);
                } else {
                    dimensions.put(AliVfsMonitor.DIMENSION_OPERATION, AliVfsMonitor.OPERATION_QUERY);
                    AliVfsMonitor.logStat(AliVfsMonitor.MONITOR_POINT_STAT_ALIVFSDB, dimensions, measures);
                }  
            }
        }
    }

    public interface IWorkListener {
        
        void onWorkDone(DbRequest request, DBHandler handle);
    }
}
