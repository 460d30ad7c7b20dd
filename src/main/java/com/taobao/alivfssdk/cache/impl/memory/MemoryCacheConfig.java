package com.taobao.alivfssdk.cache.impl.memory;

public class MemoryCacheConfig {

    /**
     * 1 * 1024 * 1024 = 1,048,576 bytes.
     */
    protected static final int DEFAULT_BYTE_SIZE = 1 * 1024 * 1024;
    /**
     * 40 * 1024 = 40,960 bytes.
     */
    protected static final int DEFAULT_MAX_BUFFER_SIZE = 40 * 1024;
    protected static final int DEFAULT_FREE_BUFFER_SIZE = 1 * 1024 * 1024;

    /**
     * Both stay 0 if the Builder setter was never called, since build() does not check them.
     * LruMemoryCache then keeps its default for a non-positive maxFreeSize.
     */
    public long maxSize;
    public long maxFreeSize;

    private MemoryCacheConfig(Builder builder) {
        maxSize = builder.maxSize;
        maxFreeSize = builder.maxFreeSize;
    }

    public static MemoryCacheConfig getDefaultConfig() {
        // Both limits come from DEFAULT_FREE_BUFFER_SIZE, so each is 1 MiB.
        return new Builder().setMaxSize(DEFAULT_FREE_BUFFER_SIZE).setMaxFreeSize(DEFAULT_FREE_BUFFER_SIZE).build();
    }

    public static final class Builder {

        private long maxSize;
        private long maxFreeSize;

        /**
         * set max size of memory cache
         *
         * @param maxSize maximum size of memory cache (bytes)
         * @return this builder
         */
        public Builder setMaxSize(long maxSize) {
            // Zero is rejected as well as negative values.
            if (maxSize <= 0) {
                throw new RuntimeException("maxSize for AVFSMemoryCache cannot be less than zero!");
            }
            this.maxSize = maxSize;
            return this;
        }

        /**
         * set max size of free buffers which memory cache can supply
         *
         * @param maxFreeSize maximum size of free buffers memory cache can supply (bytes)
         * @return this builder
         */
        public Builder setMaxFreeSize(long maxFreeSize) {
            // Zero is rejected as well as negative values.
            if (maxFreeSize <= 0) {
                throw new RuntimeException("maxFreeSize for AVFSMemoryCache cannot be less than zero!");
            }
            this.maxFreeSize = maxFreeSize;
            return this;
        }

        public MemoryCacheConfig build() {
            return new MemoryCacheConfig(this);
        }

    }
}
