/*
 * Wraps a native GIF decoder: every query forwards to a native method that works on the handle in
 * mNativeContext. The static create methods load the native library once, choosing a build by CPU
 * type, and return null if loading failed; otherwise the native side constructs the GifImage.
 * Native state is freed by dispose, or by finalize when the object is collected.
 */
package com.taobao.phenix.animate;

import com.taobao.phenix.common.Logger;
import com.taobao.phenix.common.NdkCore;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Java wrapper around the native GIF image library.
 */
public class GifImage implements AnimatedImage {

    /**
     * sInitialized is set before loading, so a failed load is never retried and sSoLoadSucceed
     * stays false.
     */
    private volatile static boolean sInitialized = false;
    private volatile static boolean sSoLoadSucceed = false;

    private long mNativeContext; // This field is used by native code, do not access or modify.

    /**
     * armeabi-v7a gets its own build; every other CPU type, including null, gets the generic one.
     */
    private static String getInstallSoName() {
        String cpuType = NdkCore.getCpuType();
        if ("armeabi-v7a".equals(cpuType)) {
            return "phxgif-v7a";
        } else {
            return "phxgif";
        }
    }

    /**
     * Synchronized, so the library load runs at most once even with concurrent callers.
     */
    private static synchronized boolean ensure() {
        if (!sInitialized) {
            sInitialized = true;
            try {
                System.loadLibrary(getInstallSoName());
                sSoLoadSucceed = true;
            } catch (UnsatisfiedLinkError e) {
                Logger.e("JNI", "loadLibrary phxgif error=%s", e);
            }
        }
        return sSoLoadSucceed;
    }

    public static boolean isSupported() {
        return ensure();
    }

    public static GifImage create(byte[] bytes) {
        if (!ensure()) {
            return null;
        }
        // The native method takes a direct buffer, so the bytes are copied into one; after put the
        // position equals the length, and rewind sets it back to 0.
        final ByteBuffer byteBuffer = ByteBuffer.allocateDirect(bytes.length);
        byteBuffer.put(bytes);
        ((Buffer) byteBuffer).rewind();
        return nativeCreateFromDirectByteBuffer(byteBuffer);
    }

    /**
     * The first argument is passed as the native pointer and the second as the size in bytes.
     */
    public static GifImage create(long length, int memory) {
        if (!ensure()) {
            return null;
        }
        return nativeCreateFromNativeMemory(length, memory);
    }

    GifImage(long nativeContext) {
        mNativeContext = nativeContext;
    }

    @Override
    protected void finalize() {
        nativeFinalize();
    }

    @Override
    public void dispose() {
        nativeDispose();
    }

    @Override
    public int getWidth() {
        return nativeGetWidth();
    }

    @Override
    public int getHeight() {
        return nativeGetHeight();
    }

    @Override
    public int getFrameCount() {
        return nativeGetFrameCount();
    }

    @Override
    public int getDuration() {
        return nativeGetDuration();
    }

    @Override
    public int[] getFrameDurations() {
        return nativeGetFrameDurations();
    }

    @Override
    public int getLoopCount() {
        return nativeGetLoopCount();
    }

    @Override
    public GifFrame getFrame(int i) {
        final GifFrame gifFrame = nativeGetFrame(i);
        // Stamps the returned frame with the index it was requested for.
        gifFrame.setFrameNumber(i);
        return gifFrame;
    }

    @Override
    public boolean doesRenderSupportScaling() {
        // Frames are rendered only at their stored size.
        return false;
    }

    @Override
    public int getSizeInBytes() {
        return nativeGetSizeInBytes();
    }

    private static native GifImage nativeCreateFromDirectByteBuffer(ByteBuffer byteBuffer);
    private static native GifImage nativeCreateFromNativeMemory(long nativePtr, int sizeInBytes);
    private native void nativeDispose();
    private native void nativeFinalize();
    private native int nativeGetWidth();
    private native int nativeGetHeight();
    private native int nativeGetDuration();
    private native int[] nativeGetFrameDurations();
    private native int nativeGetFrameCount();
    private native int nativeGetLoopCount();
    private native GifFrame nativeGetFrame(int frameNumber);
    private native int nativeGetSizeInBytes();
}
