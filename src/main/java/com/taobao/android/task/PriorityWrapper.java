/*
 * Holds an object with a priority and links to the next wrapper in a singly linked chain; plain
 * objects get the default priority, while PriorityObject instances are kept as they are.
 */
package com.taobao.android.task;

class PriorityWrapper<T> {
    PriorityWrapper<T> next;

    private PriorityObject<?> priorityObject;

    private boolean wrapped = false;

    PriorityWrapper(T obj) {
        setObj(obj);
    }

    @SuppressWarnings("unchecked")
    public T getObj() {
        // Returns the PriorityObject itself when one was passed in, otherwise the inner object.
        return (priorityObject == null) ? null : ((wrapped) ? (T) priorityObject : (T) priorityObject.obj);
    }

    public void setObj(T obj) {
        if (obj == null) {
            this.priorityObject = null;
        } else if (obj instanceof PriorityObject) {
            this.priorityObject = (PriorityObject<?>) obj;
            wrapped = true;
        } else {
            this.priorityObject = new PriorityObject<T>(Priority.DEFAULT, obj);
            wrapped = false;
        }
    }

    /**
     * Throws NullPointerException if the wrapped object was null.
     */
    public Priority getPriority() {
        return this.priorityObject.priority;
    }
}
