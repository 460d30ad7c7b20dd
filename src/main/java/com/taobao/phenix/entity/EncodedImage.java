/*
 * Describes undecoded image input as either a slice of a byte array or an open file descriptor;
 * each constructor nulls the other source. For a file the format type is given up front, and for
 * an array it is worked out lazily from the first bytes.
 */
package com.taobao.phenix.entity;

import com.taobao.phenix.decode.ImageFormatChecker;

import java.io.FileDescriptor;

/**
 * Encoded (not yet decoded) image data: a byte range, or an open file to decode from.
 */
public class EncodedImage {

    /** An open file holding the encoded image. */
    public static class FileSource {
        public final FileDescriptor fileDescriptor;

        public FileSource(FileDescriptor fileDescriptor) {
            this.fileDescriptor = fileDescriptor;
        }
    }

    public final byte[] bytes;
    public final int offset;
    public final int length;
    public final FileSource descriptor;
    /** identifies the load in log lines */
    public final long logId;
    private ImageFormatChecker.ImageType type;

    public EncodedImage(byte[] bytes, int offset, int length, long logId) {
        this.bytes = bytes;
        this.offset = offset;
        this.length = length;
        this.descriptor = null;
        this.logId = logId;
    }

    public EncodedImage(FileSource descriptor, ImageFormatChecker.ImageType type, int length, long logId) {
        this.bytes = null;
        this.offset = 0;
        this.length = length;
        this.descriptor = descriptor;
        this.type = type;
        this.logId = logId;
    }

    public boolean isAvailable() {
        // A file source is usable while its descriptor is valid. A byte source needs its slice
        // inside the array: offset 10 with length 90 on a 100-byte array passes, while length 91
        // fails.
        return descriptor != null ? descriptor.fileDescriptor != null && descriptor.fileDescriptor.valid()
                : bytes != null && offset >= 0 && length > 0 && offset + length <= bytes.length;
    }

    public ImageFormatChecker.ImageType getType() {
        if (type == null) {
            if (bytes == null) {
                return ImageFormatChecker.ImageType.UNKNOWN;
            }
            // At most MAX_CHECK_HEADER_LENGTH leading bytes are copied for sniffing; the result is
            // cached in type, so later calls skip the copy.
            int n = Math.min(length, ImageFormatChecker.MAX_CHECK_HEADER_LENGTH);
            byte[] header = new byte[Math.max(0, n)];
            System.arraycopy(bytes, offset, header, 0, header.length);
            type = ImageFormatChecker.getType(header);
        }
        return type;
    }
}
