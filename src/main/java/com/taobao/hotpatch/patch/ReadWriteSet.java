package com.taobao.hotpatch.patch;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The patch callbacks registered for one patched method: a set that many threads read while it
 * may be written, read as a snapshot array.
 */
public class ReadWriteSet<E> extends CopyOnWriteArraySet<E> {
    public Object[] getSnapshot() {
        return toArray();
    }
}
