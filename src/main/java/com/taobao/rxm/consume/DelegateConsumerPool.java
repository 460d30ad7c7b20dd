/*
 * Bounded, thread-safe store of reusable Consumer2 objects that also serves as a generic Pool,
 * with offer and recycle forwarding to acquire and release. acquire returns null when the queue is
 * empty, so callers must then build a consumer themselves. release resets a consumer before
 * storing it.
 */
package com.taobao.rxm.consume;

import com.taobao.rxm.common.Releasable;
import com.taobao.rxm.request.RequestContext;
import com.taobao.tcommon.core.Pool;
import com.taobao.tcommon.log.Logger;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class DelegateConsumerPool<OUT, NEXT_OUT extends Releasable, CONTEXT extends RequestContext> implements Pool {

    private final int maxSize;
    private final Queue<Consumer2<OUT, NEXT_OUT, CONTEXT>> consumers;

    @Override
    public Object offer() {
        return acquire();
    }

    @Override
    public boolean recycle(Object consumer) {
        // The cast throws ClassCastException for an object that is not a Consumer2.
        return release((Consumer2)consumer);
    }

    public DelegateConsumerPool() {
        // Default capacity is 15 pooled consumers.
        this(15);
    }

    public DelegateConsumerPool(int maxSize) {
        this.maxSize = maxSize;
        consumers = new ConcurrentLinkedQueue<Consumer2<OUT, NEXT_OUT, CONTEXT>>();
    }

    public Consumer2<OUT, NEXT_OUT, CONTEXT> acquire() {
        Consumer2<OUT, NEXT_OUT, CONTEXT> consumer = this.consumers.poll();
        Logger.d("RxSysLog", "[DelegateConsumerPool] offer consumer=%s", consumer);
        return consumer;
    }

    public boolean release(Consumer2<OUT, NEXT_OUT, CONTEXT> consumer) {
        if (consumer != null) {
            // The reset happens before the capacity check, so a consumer rejected by a full pool
            // has still been reset.
            consumer.reset();
        }
        Logger.d("RxSysLog", "[DelegateConsumerPool] recycle consumer=%s", consumer);
        // Rejected once the pool holds maxSize consumers.
        return consumer != null && (consumers.size() < maxSize) && consumers.offer(consumer);
    }

}
