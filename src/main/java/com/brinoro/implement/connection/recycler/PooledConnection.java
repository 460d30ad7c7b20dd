/*
 * Describes a connection target that records whether it may be reused and, for any uploader
 * context, builds a RecyclerConnection bound to itself.
 */
package com.brinoro.implement.connection.recycler;

import com.brinoro.implement.UploaderContext;
import com.brinoro.implement.connection.ConnectionTarget;
import com.brinoro.implement.connection.IUploaderConnection;

public class PooledConnection extends ConnectionTarget {

    /**
     * Holds the same value given to the superclass constructor, so the flag is stored in both
     * places.
     */
    public boolean reusable;

    public PooledConnection(boolean reusable) {
        super(reusable);
        this.reusable = reusable;
    }


    @Override
    public IUploaderConnection createConnection(UploaderContext uploaderCtx) {
        return enabled ? new RecyclerConnection(uploaderCtx, this) : new RecyclerConnection(uploaderCtx, this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PooledConnection)) {
            return false;
        }
        // Equality needs the same type, equal superclass state, and an equal reusable flag.
        if (!super.equals(o)) {
            return false;
        }
        PooledConnection that = (PooledConnection) o;
        return reusable == that.reusable;
    }
}
