/*
 * Process-wide singleton holding one FIFO list of runnables per sequence name; producers put
 * runnables and consumers take them, blocking while a known sequence's list is empty.
 */
package com.taobao.android.task;

import android.util.Log;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

public class SequenceTaskQueue {
    private static final String TAG = "SequenceTaskQueue";

    /**
     * The map is concurrent, but each list is guarded by synchronizing on the list itself, which
     * is also the monitor that take waits on.
     */
    private ConcurrentHashMap<String, LinkedList<Runnable>> mContainer;

    private SequenceTaskQueue() {
        mContainer = new ConcurrentHashMap<String, LinkedList<Runnable>>();
    }

    private static class InstanceHolder {
        private static final SequenceTaskQueue INSTANCE = new SequenceTaskQueue();
    }

    public static final SequenceTaskQueue getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void put(String sequence, Runnable runnable) {
        if (mContainer.containsKey(sequence)) {
            LinkedList<Runnable> list = mContainer.get(sequence);

            synchronized (list) {
                list.add(runnable);
                list.notifyAll();
            }
        } else {
            LinkedList<Runnable> list = new LinkedList<Runnable>();
            list.add(runnable);

        	// Another thread may have created the list first; in that case the runnable joins that
        	// list and its waiters are woken instead.
        	LinkedList<Runnable> listOld = mContainer.putIfAbsent(sequence, list);
        	if(listOld != null) {
				synchronized (listOld) {
					listOld.add(runnable);
					listOld.notifyAll();
				}
			}
        }
    }

    public Runnable take(String sequence) {
        Runnable runnable = null;
        LinkedList<Runnable> list;
        // An unknown sequence returns null at once without waiting.
        if (mContainer.containsKey(sequence)) {
            list = mContainer.get(sequence);
            synchronized (list) {
                if (list.size() == 0) {
                    try {
                        Log.i(TAG, "The list is empty and wait!");
                        // Waits once; if interrupted or woken while the list is still empty, poll
                        // returns null.
                        list.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                runnable = list.poll();
            }
        }

        return runnable;
    }

    /**
     * Returns true until the first put for this sequence creates its list.
     */
    public boolean isClose(String sequence) {
        return !mContainer.containsKey(sequence);
    }

}
