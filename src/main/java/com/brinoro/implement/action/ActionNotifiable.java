/*
 * Delivers one task event to an ITaskListener as a Runnable, posted to the given Handler's thread
 * or submitted to the shared pool in ThreadPools. dispatch creates the object only when a listener
 * exists, and run picks the callback from eventType.
 */
package com.brinoro.implement.action;

import android.os.Handler;

import com.brinoro.export.ITaskListener;
import com.brinoro.export.ITaskResult;
import com.brinoro.export.IUploaderTask;
import com.brinoro.export.TaskError;
import com.brinoro.implement.executor.ThreadPools;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

class ActionNotifiable implements Runnable {
    final IUploaderTask task;
    final @Definition int eventType;
    final ITaskListener listener;
    final Object payload;

    @Retention(RetentionPolicy.SOURCE)
    private  @interface Definition {}

    static void dispatch(Handler handler, @Definition int eventType, IUploaderTask task, ITaskListener listener, Object payload){
        if(listener != null){
            ActionNotifiable notifiable = new ActionNotifiable(eventType,task,listener,payload);
            // Without a handler the event goes to the pool, whose submit swallows rejection, so a
            // notification can be dropped silently, and events run on up to four pool threads can
            // arrive out of order.
            if(handler == null)
                ThreadPools.submit(notifiable);
            else
                handler.post(notifiable);
        }
    }

    private ActionNotifiable(@Definition int eventType, IUploaderTask task, ITaskListener listener, Object payload) {
        this.eventType = eventType;
        this.task = task;
        this.listener = listener;
        this.payload = payload;
    }

    @Override
    public void run() {
        // The payload must match the event: 0 expects an ITaskResult, 2 a TaskError and 3 an
        // Integer progress, and any other type fails the cast inside run. Event types outside 0 to
        // 7 do nothing.
        switch (eventType){
            case 0:
                listener.onSuccess(task, (ITaskResult) payload);
                break;
            case 1:
                listener.onCancel(task);
                break;
            case 2:
                listener.onFailure(task, (TaskError) payload);
                break;
            case 3:
                listener.onProgress(task, (Integer) payload);
                break;
            case 4:
                listener.onPause(task);
                break;
            case 5:
                listener.onStart(task);
                break;
            case 6:
                listener.onResume(task);
                break;
            case 7:
                listener.onWait(task);
                break;
        }
    }

}
