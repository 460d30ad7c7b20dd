/*
 * Template for making tasks: build asks the subclass for a task, then attaches this builder to it
 * before returning it.
 */
package com.taobao.android.tqlsdk.core.task;

public abstract class GraphQlBuilder {
    public final GraphQlTask build() {
        GraphQlTask task = createTask();
        task.setBuilder(this);
        return task;
    }

    protected abstract void release();

    protected abstract GraphQlTask createTask();
}
