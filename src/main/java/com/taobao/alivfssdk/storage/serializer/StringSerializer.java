/*
 * Stores a String as its bytes in the platform charset and reads it back by collecting all bytes
 * and decoding them once; the key and class loader are not used.
 */
package com.taobao.alivfssdk.storage.serializer;

import com.taobao.alivfssdk.storage.IndexItem;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class StringSerializer<T extends IndexItem> extends Serializer {
    @Override
    public Object deserialize(IndexItem group, InputStream cache, ClassLoader cl) throws Exception {
        return readString((T) group, cache, cl);
    }

    @Override
    public void serialize(IndexItem key, Object value, OutputStream outputStream) throws Exception {
        writeString((T) key, (String) value, outputStream);
    }

    /**
     * 读取缓存
     */
    public String readString(final T key, final InputStream cache, final ClassLoader classLoader) throws Exception {
        final ByteArrayOutputStream result = new ByteArrayOutputStream();
        int i = -1;
        byte[] buffer = new byte[1024];
        while ((i = cache.read(buffer)) != -1) {
            result.write(buffer, 0, i);
        }
        // Decoding once after all bytes are collected keeps a multi-byte character that spans two
        // 1024-byte reads whole; an empty stream gives "".
        return result.toString();
    }

    /**
     * 写入缓存,以string形式存储
     */
    public void writeString(final T key, final String value, final OutputStream outputStream) throws Exception {
        // Uses the platform default charset, the same one toString uses in readString, so a value
        // read on the same platform matches what was written.
        outputStream.write(value.getBytes());
        outputStream.flush();
    }
}
