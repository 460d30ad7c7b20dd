/*
 * Runs TaggedRunnables on the shared SaturativeExecutor, each wrapped in a ProxyTask that logs
 * what it throws. postTask sends one at once, or as a delayed message on a lazily started
 * HandlerThread that is tracked in sDelayed so removeDelayTask can take it back. postIdleTask
 * queues one in mIdleTasks and registers an IdleTaskHandler on the main looper.
 */
package com.taobao.android.task;

import android.os.AsyncTask;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.util.Log;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

/**
 * Runs tagged tasks on a pool, now, after a delay, or when the main thread is idle.
 */
public class Coordinator {
    private static final String TAG = "Coordinator";

    static final Executor mExecutor = new SaturativeExecutor();
    static final Queue<TaggedRunnable> mIdleTasks = new ConcurrentLinkedQueue<TaggedRunnable>();
    /**
     * Keyed by the caller's runnable, so a second delayed post of the same runnable replaces its
     * entry, and removeDelayTask then cancels only the latest message.
     */
    private static final Map<TaggedRunnable, ProxyTask> sDelayed = new ConcurrentHashMap<TaggedRunnable, ProxyTask>();
    private static TaskHandler sHandler;

    /**
     * A Runnable with a name, shown in logs.
     */
    public static abstract class TaggedRunnable implements Runnable {
        public final String tag;

        public TaggedRunnable(String tag) {
            this.tag = tag;
        }

        @Override
        public String toString() {
            return getClass().getName() + "@" + tag;
        }
    }

    /**
     * Runs one tagged task on the pool; a throwing task is logged, not passed on.
     */
    static class ProxyTask extends AsyncTask<Void, Void, Void> {
        final TaggedRunnable runnable;

        ProxyTask(TaggedRunnable runnable) {
            this.runnable = runnable;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The two-argument remove drops the entry only while it still maps to this task, so a
            // newer delayed post of the same runnable stays cancellable.
            sDelayed.remove(runnable, this);
            try {
                runnable.run();
            } catch (Throwable e) {
                Log.e(TAG, "task " + runnable + " failed", e);
            }
            return null;
        }
    }

    public static void postTask(TaggedRunnable r) {
        new ProxyTask(r).executeOnExecutor(mExecutor);
    }

    public static void postTask(TaggedRunnable r, int delayMs) {
        ProxyTask task = new ProxyTask(r);
        sDelayed.put(r, task);
        // The ProxyTask itself is the message object, which lets removeDelayTask remove exactly
        // this message with removeMessages(0, task).
        Message msg = Message.obtain(handler(), 0, task);
        handler().sendMessageDelayed(msg, delayMs);
    }

    public static void removeDelayTask(TaggedRunnable r) {
        ProxyTask task = sDelayed.remove(r);
        if (task != null) {
            handler().removeMessages(0, task);
        }
    }

    /** Runs r on the pool once the main thread's queue is idle. */
    public static void postIdleTask(TaggedRunnable r) {
        mIdleTasks.add(r);
        // A new IdleTaskHandler is added on every call, one per queued task.
        Looper.getMainLooper().getQueue().addIdleHandler(new IdleTaskHandler());
    }

    static void dumpTask() {
        Log.d(TAG, "delayed: " + sDelayed.keySet() + ", idle: " + mIdleTasks);
    }

    /**
     * Synchronized so that concurrent first calls start only one HandlerThread.
     */
    private static synchronized TaskHandler handler() {
        if (sHandler == null) {
            HandlerThread thread = new HandlerThread("Coordinator");
            thread.start();
            sHandler = new TaskHandler(thread.getLooper());
        }
        return sHandler;
    }
}
