/*
 * Base for the value converters: subclasses turn a stream into a value and a value into a stream,
 * with the item passed alongside. Two helpers move bytes in 1024-byte chunks, one buffering a
 * whole stream in memory and one copying between streams; both reject a null item or stream with
 * an Exception that names the group.
 */
package com.taobao.alivfssdk.storage.serializer;

import com.taobao.alivfssdk.storage.IndexItem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 序列化器
 * <p>
 * 负责读取缓存并序列化为object
 * 负责缓存object转换为inputStream
 */
public abstract class Serializer<T extends IndexItem, V> {
    /**
     * 反序列化存储在cache中的数据
     *
     * @return 将数据转换为object,并返回
     */
    abstract public V deserialize(T key, final InputStream cache, final ClassLoader cl) throws Exception;

    /**
     * 序列化数据到outputStream
     */
    abstract public void serialize(T key, V result, final OutputStream outputStream) throws Exception;

    /**
     * 读取缓存
     */
    public ByteArrayInputStream toByteArrayInputStream(final T key, final InputStream src) throws Exception {
        if (key == null || (src == null)) {
            throw new Exception("Error when getting byte inputstream for key: " + (key == null ? null : key.getGroup()));
        }
        // A ByteArrayInputStream is returned as is and left open; any other stream is read fully
        // into memory and then closed, even if reading fails.
        if (src instanceof ByteArrayInputStream) {
            return (ByteArrayInputStream) src;
        } else {
            ByteArrayOutputStream pDataBos = new ByteArrayOutputStream();
            try {
                byte buf[] = new byte[1024];
                int len;
                while ((len = src.read(buf)) != -1) {
                    pDataBos.write(buf, 0, len);
                }

            } finally {
                if (src != null) {
                    src.close();
                }
            }
            return new ByteArrayInputStream(pDataBos.toByteArray());
        }
    }

    /**
     * 将bytes写入outputstream
     */
    public void copyStream(final T key, final InputStream src, final OutputStream bytes) throws Exception {
        // Copies until read returns -1 and leaves both streams open and unflushed, so the caller
        // closes and flushes them.
        if (key == null || (src == null) || (bytes == null)) {
            throw new Exception("Error when writting bytes into outputstream for key: " + (key == null ? null : key.getGroup()));
        } else {
            byte buf[] = new byte[1024];
            int len;
            while ((len = src.read(buf)) != -1) {
                bytes.write(buf, 0, len);
            }
        }
    }
}
