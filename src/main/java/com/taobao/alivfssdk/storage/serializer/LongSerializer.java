/*
 * Stores a Long as its decimal text and reads it back by collecting the whole stream as text and
 * parsing it; the key and class loader are not used.
 */
package com.taobao.alivfssdk.storage.serializer;

import com.taobao.alivfssdk.storage.IndexItem;

import java.io.InputStream;
import java.io.OutputStream;

public class LongSerializer<T extends IndexItem> extends Serializer {
    @Override
    public Object deserialize(IndexItem group, InputStream cache, ClassLoader cl) throws Exception {
        return readLong((T) group, cache, cl);
    }

    @Override
    public void serialize(IndexItem key, Object value, OutputStream outputStream) throws Exception {
        writeLong((T) key, (Long) value, outputStream);
    }

    /**
     * 读取缓存
     */
    public Long readLong(final T key, final InputStream cache, final ClassLoader classLoader) throws Exception {
        final StringBuilder result = new StringBuilder();
        int i = -1;
        byte[] buffer = new byte[1024];
        while ((i = cache.read(buffer)) != -1) {
            result.append(new String(buffer, 0, i));
        }
        // Long.valueOf accepts only a plain signed number: "-7" gives -7L, while an empty stream,
        // surrounding spaces, or a value beyond the long range throw NumberFormatException.
        return Long.valueOf(result.toString());
    }

    /**
     * 写入缓存,以string形式存储
     */
    public void writeLong(final T key, final Long value, final OutputStream outputStream) throws Exception {
        // The text carries no type suffix, so "-7" is written for -7L and read back the same way.
        outputStream.write(String.valueOf(value).getBytes());
        outputStream.flush();
    }
}
