/*
 * Supplies the FileLoader for local images. It is either the one passed to with() or setLoader, or
 * a new LocalFileLoader. The first createLoader call marks the builder built, so later calls
 * return that same loader and setLoader fails from then on.
 */
package com.taobao.phenix.builder;

import com.taobao.phenix.loader.file.FileLoader;
import com.taobao.phenix.loader.file.LocalFileLoader;
import com.taobao.tcommon.core.Preconditions;

/**
 * Builder to create a {@link FileLoader}.
 * Default a {@link LocalFileLoader} implemented as it self.
 */
public class FileLoaderBuilder implements Builder {
    private FileLoader loader;
    private boolean built;

    @Override
    public Object build() {
        return createLoader();
    }

    @Override
    public Builder with(Object target) {
        return setLoader((FileLoader) target);
    }

    public FileLoaderBuilder setLoader(FileLoader loader) {
        Preconditions.checkState(!built, "FileLoaderBuilder has been built, not allow with() now");
        this.loader = loader;
        return this;
    }

    public synchronized FileLoader createLoader() {
        // The synchronized check of built makes concurrent first callers share one loader.
        if (built) {
            return loader;
        }
        built = true;

        if (loader == null) {
            loader = new LocalFileLoader();
        }
        return loader;
    }
}
