/*
 * Runs sync tasks on the shared executor and blocks the caller until results arrive or 10 seconds
 * pass. Each request gets a numeric id, and its callback and a timeout task are stored under that
 * id in synchronized maps. handleTimeout removes both entries and, if the callback is still
 * registered, fails it with error 2099. fetchAll and fetch follow the same path and differ only in
 * callback type, runner type and latch count.
 */
package com.taobao.acds.core.sync.biz.updatelog;

import com.taobao.acds.network.NetworkError;
import com.taobao.acds.utils.AcdsLogger;
import com.taobao.acds.utils.ServiceLocator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 请求序号管理器<br/>
 */
public class SyncRequestManager<T> {
    private static class InstanceHolder {
        private static SyncRequestManager instance = new SyncRequestManager();
    }

    public static SyncRequestManager instance() {
        return InstanceHolder.instance;
    }

    private AtomicInteger        requestSeq = new AtomicInteger(0);
    private Map<String, SyncTimeJobCallback> callbacks = Collections.synchronizedMap(new HashMap<String, SyncTimeJobCallback>());
    private Map<String, Runnable> timeoutTasks = Collections.synchronizedMap(new HashMap<String, Runnable>());

    /**
     * Registers the callback first, then queues a timeout task for the same id, passing 10000 to
     * the executor along with it.
     */
    public void scheduleTimeout(String requestId, SyncTimeJobCallback callback) {
        callbacks.put(requestId, callback);
        Runnable timeoutTask = new RequestTimeoutTask(this, requestId);
        ServiceLocator.getExecutor().execute(timeoutTask, 10000);
        timeoutTasks.put(requestId, timeoutTask);
    }

    public List<T> fetchAll(List<AbstractSyncTask<T>> tasks) {
        final ArrayList<T> rst = new ArrayList<T>();
        // The latch counts one per task and is handed to every callback. The wait below ends when
        // the count reaches zero or after 10 seconds. rst is then returned with whatever results
        // were added by that time.
        final CountDownLatch latch = new CountDownLatch(tasks.size());

        for (final AbstractSyncTask<T> task : tasks) {
            try {
                String requestId = String.valueOf(nextRequestId());
                BatchResultCallback callback = new BatchResultCallback(this,rst,latch);
                scheduleTimeout(requestId, callback);
                ServiceLocator.getExecutor().execute(new BatchTaskRunner(this,task,callback));
            } catch (Exception e) {
            	e.printStackTrace();
            }
        }
        try{
            latch.await(10000L, TimeUnit.MILLISECONDS);
        }catch(InterruptedException e){
        }catch(Exception e){
        }

        return rst;
    }
    
    public T fetch(AbstractSyncTask<T> task) {
        final List<T> rst = new ArrayList<T>();
        final CountDownLatch latch = new CountDownLatch(1);

            try {
                String requestId = String.valueOf(nextRequestId());
                SingleResultCallback callback = new SingleResultCallback(this,rst,latch);
                scheduleTimeout(requestId, callback);
                ServiceLocator.getExecutor().execute(new SingleTaskRunner(this,task,callback));
            } catch (Exception e) {
            	e.printStackTrace();
            }
        
        try{
            latch.await(10000L, TimeUnit.MILLISECONDS);
        }catch(InterruptedException e){
        }catch(Exception e){
        }

        return rst.get(0);
    }
    
    

    /**
     * Ids cycle through 0 to 29999: the 30001st call sees counter value 30000 and returns 0 again.
     */
    protected int nextRequestId() {
        return this.requestSeq.getAndIncrement() % 30000;
    }

    /**
     * The null check makes a repeated timeout, or one for an id that is no longer registered, do
     * nothing.
     */
    public void handleTimeout(String requestId) {
        this.timeoutTasks.remove(requestId);
        SyncTimeJobCallback callback = callbacks.remove(requestId);
        if (callback != null) {
            callbacks.remove(requestId);
            AcdsLogger.debug("ACDSINIT","request timeout on dataId {}",requestId);
            callback.onError(new NetworkError(2099,String.valueOf(2099),"超时"));
        }
    }

}
