/*
 * Supplies the HttpLoader, either the one passed to with() or setLoader or a new
 * NetworkHttpLoader. On the first createLoader call it also applies connect and read timeouts. The
 * result is frozen after that call, and setLoader then fails.
 */
package com.taobao.phenix.builder;

import com.taobao.phenix.loader.network.HttpLoader;
import com.taobao.phenix.loader.network.NetworkHttpLoader;
import com.taobao.tcommon.core.Preconditions;

/**
 * Builder to create {@link HttpLoader}.
 * Default a {@link NetworkHttpLoader} implemented as it self.
 */
public class HttpLoaderBuilder implements Builder {
    /**
     * Fallback timeouts, used when connectTimeout or readTimeout is null.
     */
    public static final int DEFAULT_CONNECT_TIMEOUT = 15000;
    public static final int DEFAULT_READ_TIMEOUT = 10000;

    private HttpLoader loader;
    private Integer connectTimeout;
    private Integer readTimeout;
    private boolean built;

    @Override
    public Object build() {
        return createLoader();
    }

    @Override
    public Builder with(Object target) {
        return setLoader((HttpLoader) target);
    }

    public HttpLoaderBuilder setLoader(HttpLoader loader) {
        Preconditions.checkState(!built, "HttpLoaderBuilder has been built, not allow with() now");
        this.loader = loader;
        return this;
    }

    public synchronized HttpLoader createLoader() {
        if (built) {
            return loader;
        }
        built = true;

        if (loader == null) {
            loader = new NetworkHttpLoader();
        }
        // The timeouts are applied to a supplied loader too, replacing whatever it was configured
        // with.
        loader.connectTimeout(connectTimeout != null ? connectTimeout : DEFAULT_CONNECT_TIMEOUT);
        loader.readTimeout(readTimeout != null ? readTimeout : DEFAULT_READ_TIMEOUT);
        return loader;
    }
}
