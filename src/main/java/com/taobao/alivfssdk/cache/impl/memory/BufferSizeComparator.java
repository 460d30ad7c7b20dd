/*
 * Orders byte arrays by ascending length by subtracting lengths; content is ignored, so
 * equal-length arrays compare equal.
 */
package com.taobao.alivfssdk.cache.impl.memory;

import java.util.Comparator;

final class BufferSizeComparator implements Comparator<byte[]> {

    BufferSizeComparator() {

    }

    public int compare(byte[] a, byte[] b) {
        return compareLength(a, b);
    }

    public int compareLength(byte[] a, byte[] b) {
        return a.length - b.length;
    }

}
