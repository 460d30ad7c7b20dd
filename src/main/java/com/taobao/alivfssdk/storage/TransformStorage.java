package com.taobao.alivfssdk.storage;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Adds optional encoding and a checksum on top of typed serialization. Both are chosen by the low
 * two bits of the write flags.
 */
public abstract class TransformStorage<T extends IndexItem> extends TypedValueStorage<T> {

    protected TransformStorage() {

    }

    /**
     * Read Filter.
     * If item is compressed, input data will be wrapped by {@link #wrapInput(IndexItem, InputStream)}
     *
     * @param inputStream Raw input stream for Index Item.
     * @return InputStream, Real Input Stream for serializing.
     */
    @NonNull
    protected InputStream applyReadFilter(@NonNull T item, InputStream inputStream)
            throws Exception {
        // Reading decides from the stored item's isCompressed, while writing decides from the
        // flags passed in. The two must agree for a value to read back.
        if (item.isCompressed()) {
            return wrapInput(item, inputStream);
        }
        return inputStream;
    }

    /**
     * Write Filter.
     * If flags contain the compress bit, output data will be wrapped by
     * {@link #wrapOutput(IndexItem, OutputStream)}
     *
     * @param outputStream Raw output stream for index item.
     * @param flags        Value of 'flags' specified in setObjectForKey
     * @return OutputStream
     */
    @NonNull
    protected OutputStream applyWriteFilter(@NonNull T item, OutputStream outputStream, final int flags)
            throws Exception {
        if (shouldEncode(flags)) {
            return wrapOutput(item, outputStream);
        }
        return outputStream;
    }

    /**
     * A null item is invalid. An item with no stored checksum counts as valid. An empty computed
     * checksum never matches.
     */
    protected boolean isChecksumValid(@NonNull T item) {
        boolean ret = false;
        if (item != null) {
            String checksum = item.getChecksum();
            if (checksum == null || TextUtils.isEmpty(checksum)) {
                ret = true;
            } else {
                String calculated = computeChecksum(item);
                if (!TextUtils.isEmpty(calculated) && calculated.equals(checksum)) {
                    ret = true;
                }
            }
        }
        return ret;
    }

    /**
     * Bit 0: flags 1 or 3 wrap the output through wrapOutput.
     */
    protected boolean shouldEncode(int checkFlags) {
        return (checkFlags & 1) == 1;
    }

    /**
     * Bit 1: flags 2 or 3 request a checksum after the write.
     */
    protected boolean shouldChecksum(int checkFlags) {
        return (checkFlags & 2) == 2;
    }

    // MARK: =========== Abstract Methods ===========

    /**
     * Compute checksum for index item.
     *
     * @return Checksum
     */
    protected abstract String computeChecksum(@NonNull T item);

    /**
     * Write Checksum for index item.
     */
    protected abstract void writeChecksum(@NonNull T item);

    public abstract InputStream wrapInput(T item, InputStream inputStream) throws Exception;

    public abstract OutputStream wrapOutput(T item, OutputStream outputStream) throws Exception;

}
