package com.taobao.phenix.builder;

import android.content.Context;

/**
 * Provider of some important builders
 */
public interface ChainBuilders {
    /**
     * Make your application context known
     */
    Context applicationContext();

    /**
     * A builder for the disk cache
     */
    DiskCacheBuilder diskCacheBuilder();

    /**
     * A builder to cache images in memory
     */
    MemCacheBuilder memCacheBuilder();

    /**
     * A builder to load images from the local device
     */
    FileLoaderBuilder fileLoaderBuilder();

    /**
     * A builder to load images over http(s)
     */
    HttpLoaderBuilder httpLoaderBuilder();

    /**
     * Whether generic type checking is enabled
     */
    boolean isGenericTypeCheckEnabled();
}
