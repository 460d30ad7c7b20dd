/*
 * Creates one shared BytesPool for byte-array reuse. It is either the pool passed to with() or
 * setPool, or a new ArrayBytesPool. The first createPool call freezes the result, so later calls
 * return the same instance and setPool then fails.
 */
package com.taobao.phenix.builder;

import com.taobao.phenix.bytes.ArrayBytesPool;
import com.taobao.phenix.bytes.BytesPool;
import com.taobao.tcommon.core.Preconditions;

/**
 * Builder to create a pool for reuse byte array.
 * Default a {@link com.taobao.phenix.bytes.ArrayBytesPool} implemented as it self.
 */
public class BytesPoolBuilder implements Builder {
    private BytesPool pool;
    private Integer poolSize;
    private boolean built;

    @Override
    public Object build() {
        return createPool();
    }

    @Override
    public Builder with(Object target) {
        return setPool((BytesPool) target);
    }

    public BytesPoolBuilder setPool(BytesPool pool) {
        Preconditions.checkState(!built, "BytesPoolBuilder has been built, not allow with() now");
        this.pool = pool;
        return this;
    }

    public synchronized BytesPool createPool() {
        if (built) return pool;
        built = true;

        if (pool == null) {
            // With no poolSize the default capacity is 1048576, that is 1024 × 1024.
            pool = new ArrayBytesPool(poolSize != null ? poolSize : 1048576);
        } else {
            // A supplied pool keeps its own size unless poolSize was set.
            if (poolSize != null) {
                pool.resize(poolSize);
            }
        }
        return pool;
    }
}
