/*
 * Describes an endpoint target named by a host and a path that creates a
 * RecyclerEndpointConnection for an uploader context. The superclass flag is always false here,
 * and equality combines superclass state with host and path.
 */
package com.brinoro.implement.connection.recycler;

import com.brinoro.implement.UploaderContext;
import com.brinoro.implement.connection.ConnectionTarget;
import com.brinoro.implement.connection.IUploaderConnection;

public class RecyclerEndpoint extends ConnectionTarget {

    public String host;
    public String path;

    public RecyclerEndpoint(String host, String path) {
        super(false);
        this.host = host;
        this.path = path;
    }

    @Override
    public IUploaderConnection createConnection(UploaderContext uploaderCtx) {
        return new RecyclerEndpointConnection(uploaderCtx, this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RecyclerEndpoint)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        RecyclerEndpoint that = (RecyclerEndpoint) o;

        // Null-safe comparison: two null hosts match, while a null host never matches a non-null
        // one.
        if (host != null ? !host.equals(that.host) : that.host != null) {
            return false;
        }
        return path != null ? path.equals(that.path) : that.path == null;
    }
}
