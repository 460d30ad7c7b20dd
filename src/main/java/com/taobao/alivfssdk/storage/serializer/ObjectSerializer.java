/*
 * Stores any Serializable value with standard Java object serialization and reads it back through
 * ClassLoaderObjectInputStream, so classes resolve through the caller's loader.
 */
package com.taobao.alivfssdk.storage.serializer;

import com.taobao.alivfssdk.storage.IndexItem;

import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

public class ObjectSerializer<T extends IndexItem, V> extends Serializer<T, V> {
    @Override
    public V deserialize(T key, InputStream cache, ClassLoader cl) throws Exception {
        // Neither stream is closed here; the caller keeps ownership of the cache stream.
        ClassLoaderObjectInputStream in = new ClassLoaderObjectInputStream(cache, cl);
        return (V) in.readObject();
    }

    /**
     * 写入缓存
     */
    @Override
    public void serialize(T key, V result, OutputStream outputStream) throws Exception {
        // Only the top-level value is checked here; a non-serializable field inside it still fails
        // later in writeObject.
        if (!(result instanceof Serializable)) {
            throw new RuntimeException("Object Not Serializable!");
        }
        ObjectOutputStream out = new ObjectOutputStream(outputStream);
        // flush pushes the buffered object data to the underlying stream without closing it.
        out.writeObject(result);
        out.flush();
    }
}
