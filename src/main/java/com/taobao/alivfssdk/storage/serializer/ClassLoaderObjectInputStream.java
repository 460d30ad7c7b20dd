/*
 * Deserializes objects with a chosen class loader: resolveClass looks up each class named in the
 * stream through that loader instead of the default lookup. ObjectSerializer builds one over the
 * cache stream with the loader it is given.
 */
package com.taobao.alivfssdk.storage.serializer;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.StreamCorruptedException;

public class ClassLoaderObjectInputStream extends ObjectInputStream {
    protected ClassLoaderObjectInputStream() throws IOException {
    }

    public ClassLoaderObjectInputStream(InputStream in, ClassLoader cl) throws StreamCorruptedException, IOException {
        super(in);
        this.classLoader = cl;
    }

    protected ClassLoader classLoader;

    @Override
    protected Class<?> resolveClass(ObjectStreamClass desc)
            throws IOException, ClassNotFoundException {
        // A null loader falls back to the standard resolution; with a loader, false as the second
        // argument means the class is not initialized while it is being resolved.
        return classLoader != null ? Class.forName(desc.getName(), false, classLoader) : super.resolveClass(desc);
    }
}
