/*
 * Stores a Boolean as its text, "true" or "false", and reads it back by collecting the whole
 * stream as text and parsing it; the key and class loader are not used.
 */
package com.taobao.alivfssdk.storage.serializer;

import com.taobao.alivfssdk.storage.IndexItem;

import java.io.InputStream;
import java.io.OutputStream;

public class BooleanSerializer<T extends IndexItem> extends Serializer {
    @Override
    public Object deserialize(IndexItem group, InputStream cache, ClassLoader cl) throws Exception {
        return readBoolean((T) group, cache, cl);
    }

    @Override
    public void serialize(IndexItem key, Object value, OutputStream outputStream) throws Exception {
        writeBoolean((T) key, (Boolean) value, outputStream);
    }

    /**
     * 读取缓存
     */
    public Boolean readBoolean(final T key, final InputStream cache, final ClassLoader classLoader) throws Exception {
        final StringBuilder result = new StringBuilder();
        int i = -1;
        byte[] buffer = new byte[1024];
        while ((i = cache.read(buffer)) != -1) {
            // Each chunk is decoded on its own with the platform charset, which suits the short
            // ASCII text that writeBoolean produces.
            result.append(new String(buffer, 0, i));
        }
        // Boolean.valueOf is true only for "true", ignoring case; any other text, including an
        // empty stream, gives false.
        return Boolean.valueOf(result.toString());
    }

    /**
     * 写入缓存,以string形式存储
     */
    public void writeBoolean(final T key, final Boolean value, final OutputStream outputStream) throws Exception {
        outputStream.write(String.valueOf(value).getBytes());
        outputStream.flush();
    }
}
