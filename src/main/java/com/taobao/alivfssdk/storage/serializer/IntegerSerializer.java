/*
 * Stores an Integer as its decimal text and reads it back by collecting the whole stream as text
 * and parsing it; the key and class loader are not used.
 */
package com.taobao.alivfssdk.storage.serializer;

import com.taobao.alivfssdk.storage.IndexItem;

import java.io.InputStream;
import java.io.OutputStream;

public class IntegerSerializer<T extends IndexItem> extends Serializer {
    @Override
    public Object deserialize(IndexItem group, InputStream cache, ClassLoader cl) throws Exception {
        return readInteger((T) group, cache, cl);
    }

    @Override
    public void serialize(IndexItem key, Object value, OutputStream outputStream) throws Exception {
        writeInteger((T) key, (Integer) value, outputStream);
    }

    /**
     * 读取缓存
     */
    public Integer readInteger(final T key, final InputStream cache, final ClassLoader classLoader) throws Exception {
        final StringBuilder result = new StringBuilder();
        int i = -1;
        byte[] buffer = new byte[1024];
        while ((i = cache.read(buffer)) != -1) {
            result.append(new String(buffer, 0, i));
        }
        // Integer.valueOf accepts only a plain signed number: "42" gives 42, while an empty
        // stream, spaces, or a value outside the int range such as "2147483648" throw
        // NumberFormatException.
        return Integer.valueOf(result.toString());
    }

    /**
     * 写入缓存,以string形式存储
     */
    public void writeInteger(final T key, final Integer value, final OutputStream outputStream) throws Exception {
        // The cast in serialize means a value of any other type fails with ClassCastException
        // before anything is written.
        outputStream.write(String.valueOf(value).getBytes());
        outputStream.flush();
    }
}
