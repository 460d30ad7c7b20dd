/*
 * Stores a Float as its decimal text and reads it back by collecting the whole stream as text and
 * parsing it; the key and class loader are not used.
 */
package com.taobao.alivfssdk.storage.serializer;

import com.taobao.alivfssdk.storage.IndexItem;

import java.io.InputStream;
import java.io.OutputStream;

public class FloatSerializer<T extends IndexItem> extends Serializer {
    @Override
    public Object deserialize(IndexItem group, InputStream cache, ClassLoader cl) throws Exception {
        return readFloat((T) group, cache, cl);
    }

    @Override
    public void serialize(IndexItem key, Object value, OutputStream outputStream) throws Exception {
        writeFloat((T) key, (Float) value, outputStream);
    }

    /**
     * 读取缓存
     */
    public Float readFloat(final T key, final InputStream cache, final ClassLoader classLoader) throws Exception {
        final StringBuilder result = new StringBuilder();
        int i = -1;
        byte[] buffer = new byte[1024];
        while ((i = cache.read(buffer)) != -1) {
            result.append(new String(buffer, 0, i));
        }
        // Parses with Float.valueOf, so "2.5" gives 2.5f; an empty stream or non-numeric text
        // throws NumberFormatException.
        return Float.valueOf(result.toString());
    }

    /**
     * 写入缓存,以string形式存储
     */
    public void writeFloat(final T key, final Float value, final OutputStream outputStream) throws Exception {
        // Float's shortest text form is written, e.g. 0.1f becomes "0.1", which Float.valueOf
        // turns back into the same float value.
        outputStream.write(String.valueOf(value).getBytes());
        outputStream.flush();
    }
}
