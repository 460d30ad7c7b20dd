/*
 * Wraps an InputStream together with a key string and passes all reads straight to the wrapped
 * stream.
 */
package com.taobao.alivfssdk.cache;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 *
 * 将InputStream 和 Key 相绑定的包装 InputStream
 *
 */
public class KeyedInputStream extends FilterInputStream {
    public String key;
    public KeyedInputStream(InputStream in, String key) {
        super(in);
        this.key = key;
    }
}
