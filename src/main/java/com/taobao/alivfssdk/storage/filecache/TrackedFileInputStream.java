/*
 * Counts and lists open file input streams: each constructor registers a weak reference to the new
 * stream in a shared list and increments a shared counter, and close removes the reference and
 * decrements the counter. Because the references are weak, a stream that is never closed can still
 * be garbage-collected, but its entry then stays in the list with a cleared referent and the count
 * stays raised.
 */
package com.taobao.alivfssdk.storage.filecache;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class TrackedFileInputStream extends FileInputStream {
    public static AtomicInteger sFileCount = new AtomicInteger(0);
    public static CopyOnWriteArrayList<WeakReference<TrackedFileInputStream>> sStreams =
            new CopyOnWriteArrayList<WeakReference<TrackedFileInputStream>>();
    /**
     * Stays null when the stream is built from a FileDescriptor.
     */
    public String path;

    /**
     * The same reference object is added and removed; WeakReference compares by identity, so a new
     * reference would not match in remove.
     */
    private final WeakReference<TrackedFileInputStream> mRef =
            new WeakReference<TrackedFileInputStream>(this);

    public TrackedFileInputStream(File file) throws FileNotFoundException {
        super(file);
        path = file.getPath();
        track();
    }

    public TrackedFileInputStream(FileDescriptor fd) {
        super(fd);
        track();
    }

    public TrackedFileInputStream(String path) throws FileNotFoundException {
        super(path);
        this.path = path;
        track();
    }

    private void track() {
        sStreams.add(mRef);
        sFileCount.incrementAndGet();
    }

    /**
     * Close stops tracking the stream once and delegates to FileInputStream.
     */
    @Override
    public void close() throws IOException {
        if (sStreams.remove(mRef)) {
            sFileCount.decrementAndGet();
        }
        super.close();
    }
}
