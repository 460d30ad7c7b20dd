/*
 * Base for tasks driven by an attached builder. start validates the builder and then runs onStart,
 * while cancel releases the builder, detaches it and then calls onCancel. Once cancelled, a task
 * hands null to validate if it is started again without a new build.
 */
package com.taobao.android.tqlsdk.core.task;

public abstract class GraphQlTask {
    private GraphQlBuilder builder;

    final void setBuilder(GraphQlBuilder builder) {
        this.builder = builder;
    }

    public final void start() {
        validate(builder);
        onStart(builder);
    }

    public final void cancel() {
        if (builder != null) {
            builder.release();
            builder = null;
        }
        onCancel();
    }

    protected abstract void onStart(GraphQlBuilder builder);

    public abstract void onCancel();

    protected abstract void validate(GraphQlBuilder builder);
}
