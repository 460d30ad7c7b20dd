/*
 * Encoded image data held either as a byte range or as a DecodableFileDescriptor; ownsData tells
 * whether the array may go back to the pool. Subclasses free it through the protected release,
 * which closes the descriptor or returns an owned array, once.
 */
package com.taobao.phenix.b;

import com.taobao.phenix.bytes.BytesPool;
import com.taobao.phenix.common.Logger;
import com.taobao.phenix.intf.Phenix;

public class EncodedData {

    public final boolean ownsData;
    public final DecodableFileDescriptor descriptor;
    public final byte[] bytes;
    public final int offset;
    public final int length;

    protected boolean released;

    protected EncodedData(EncodedData rhs) {
        // Shares the same array and descriptor, but each copy has its own released flag.
        this(rhs.ownsData, rhs.descriptor, rhs.bytes, rhs.offset, rhs.length);
    }

    private EncodedData(boolean ownsData, DecodableFileDescriptor decodableFileDescriptor, byte[] bytes, int offset, int length) {
        this.ownsData = ownsData;
        this.descriptor = decodableFileDescriptor;
        this.bytes = bytes;
        this.offset = offset;
        this.length = length;
    }

    public EncodedData(boolean ownsData, DecodableFileDescriptor decodableFileDescriptor, int length) {
        this(ownsData, decodableFileDescriptor, null, 0, length);
    }

    public EncodedData(boolean ownsData, byte[] bytes, int offset, int length) {
        this(ownsData, null, bytes, offset, length);
    }

    public EncodedData(byte[] bytes, int offset, int length) {
        // Takes ownership, so release will return the array to the pool.
        this(true, null, bytes, offset, length);
    }

    public boolean isAvailable() {
        // Non-null bytes with length 0 count as unavailable, so release only warns.
        return !released && (descriptor != null || (null != bytes && length > 0));
    }

    public boolean isEmpty() {
        // Checks bytes only, so descriptor-backed data counts as empty.
        return null == bytes || length <= 0;
    }

    /**
     * After the first call, released is true, so later calls only warn. An owned array goes back
     * whole to the pool, whatever offset or length say.
     */
    protected synchronized void release(boolean warn) {
        if (isAvailable()) {
            if (descriptor != null) {
                descriptor.close();
            } else {
                BytesPool pool = Phenix.instance().bytesPoolBuilder().build();
                if (pool != null && ownsData) {
                    pool.release(bytes);
                }
            }
        } else if (warn) {
            Logger.w("EncodedData", "not available when trying to release it");
        }
        released = true;
    }
}
