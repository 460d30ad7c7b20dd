/*
 * Pairs any object with a priority.
 */
package com.taobao.android.task;

/**
 * An object together with its priority.
 */
public class PriorityObject<T> {
    public final Priority priority;
    public final T obj;

    public PriorityObject(Priority priority, T obj) {
        // A null priority becomes Priority.DEFAULT, so priority is never null.
        this.priority = priority == null ? Priority.DEFAULT : priority;
        this.obj = obj;
    }
}
