/*
 * Holds image input as either a file descriptor or a stream, plus a size; each constructor leaves
 * the other source null. release closes whichever is present and ignores stream close errors.
 */
package com.taobao.phenix.b;

import com.taobao.rxm.common.Releasable;

import java.io.IOException;
import java.io.InputStream;

public class DataSource implements Releasable {

    public final DecodableFileDescriptor fileDescriptor;
    public final InputStream stream;
    public final int size;

    public DataSource(DecodableFileDescriptor fileDescriptor, int size) {
        this.fileDescriptor = fileDescriptor;
        this.size = size;
        this.stream = null;
    }

    public DataSource(InputStream stream, int size) {
        this.stream = stream;
        this.size = size;
        this.fileDescriptor = null;
    }

    @Override
    public void release() {
        if (null != fileDescriptor) {
            fileDescriptor.close();
        }
        if (null != stream) {
            try {
                stream.close();
            } catch (IOException e) {
            }
        }
    }
}
