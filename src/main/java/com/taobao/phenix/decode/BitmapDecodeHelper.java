/*
 * Decodes images into Bitmaps, either with a native WebP library or with BitmapFactory. The static
 * initializer loads the library named by getInstallSoName, and onInstallWebPSoEnd records whether
 * it loaded and whether WebP is supported. The decodeWebP overloads read the size and alpha flag
 * natively and get a target bitmap from obtainDecodeTarget. They then decode into the pinned pixel
 * address, the bitmap's own pixel array, or a temporary buffer that is copied in afterwards.
 * decode runs BitmapFactory and can turn ashmem off for the whole process through shared static
 * flags.
 */
package com.taobao.phenix.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.taobao.phenix.common.Logger;
import com.taobao.phenix.common.NdkCore;
import com.taobao.phenix.entity.EncodedImage;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * provide capacity of decode bitmap
 * 
 */
public class BitmapDecodeHelper {
    public static final int SO_WEBP_LIBRARY_VERSION = 6;
    private static boolean webpSupported = false;
    private static boolean soLoaded = false;
    /**
     * Cleared by decode once ashmemFailCount reaches 10 and never set back, so isSupportAshmem
     * stays false from then on.
     */
    private static boolean ashmemEnabled = true;
    /**
     * Cached on the first call to getInstallSoName and reused for both loading and logging.
     */
    private static String soName = null;
    private static int ashmemFailCount = 0;
    /**
     * Reflective handle to Bitmap's private mBuffer field, filled in lazily by initBufferField.
     */
    private static Field bufferField;

    static {
        // Runs once when the class loads. A missing library is caught as UnsatisfiedLinkError and
        // reported as not loaded, so class initialization does not fail.
        try {
            System.loadLibrary(getInstallSoName());
            onInstallWebPSoEnd(true);
        } catch (UnsatisfiedLinkError error) {
            onInstallWebPSoEnd(false);
        }
    }

    public static String getInstallSoName() {
        if (null == soName) {
            // The NEON build is picked only for an armeabi-v7a CPU with NEON. For example, an
            // arm64-v8a CPU or a v7a CPU without NEON gets "phxwebp".
            if ("armeabi-v7a".equals(NdkCore.getCpuType()) && NdkCore.isCpuSupportNEON()) {
                soName = "phxwebp-v7a";
            } else {
                soName = "phxwebp";
            }
        }
        return soName;
    }

    public static void onInstallWebPSoEnd(boolean loaded) {
        if (loaded) {
            // A successful load is still confirmed by calling into the library. If that native
            // method is missing, the error is swallowed and both flags stay false.
            try {
                soLoaded = nativeTestLibraryLoaded();
                webpSupported = soLoaded;
            } catch (UnsatisfiedLinkError e) {
            }
        }
        // Above JELLY_BEAN_MR1, WebP is reported as supported even when the library failed to
        // load.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webpSupported = true;
        }
        Logger.i("Initialize", "CPU(%s) load lib%s.so, result=%B, webp supported=%B", NdkCore.getCpuType(), getInstallSoName(), soLoaded, webpSupported);
    }

    public static boolean isSoLoadSuccess() {
        return soLoaded;
    }

    public static boolean needRetry2LoadWebPSo() {
        // A retry is suggested only when the library is not loaded and the CPU type starts with
        // "armeabi". That covers both "armeabi" and "armeabi-v7a", but not "arm64-v8a".
        return !soLoaded && null != NdkCore.getCpuType() && NdkCore.getCpuType().startsWith("armeabi");
    }

    /**
     * only webp is totally decoded by so, other types are undecodable by so
     */
    public static boolean isSupportWebp() {
        return webpSupported;
    }

    /**
     * Is the header a WEBP format?
     */
    public static boolean isWebpFormat(byte[] imageHeaderBytes) {
        // A null header becomes length 0, which isWebpHeader rejects before it reads the array.
        final int headerLength = imageHeaderBytes != null ? imageHeaderBytes.length : 0;
        return ImageFormatChecker.isWebpHeader(imageHeaderBytes, headerLength);
    }

    private static boolean initBufferField() {
        boolean success = true;
        // The lookup runs only while bufferField is null. After a failure the field stays null, so
        // the next call tries again.
        if (null == bufferField) {
            try {
                bufferField = Bitmap.class.getDeclaredField("mBuffer");
                bufferField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
                success = false;
            }
        }
        return success;
    }

    public static byte[] getBitmapBuffer(Bitmap bitmap) {
        byte[] buffer = null;

        try {
            if (initBufferField()) {
                // Yields null when the field is missing or the read throws. The exception is
                // printed and not rethrown.
                buffer = (byte[]) bufferField.get(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return buffer;
    }

    public static Bitmap decodeWebP(byte[] data, int length, boolean useAshmem) throws Exception {
        Bitmap bitmap = null;
        // Null data, or data shorter than the simple WebP header, returns null without throwing.
        // Only a parsed header with both width and height zero raises WebPFormatException.
        if (data != null && data.length >= ImageFormatChecker.SIMPLE_WEBP_HEADER_LENGTH) {
            int[] width = new int[] { 0 };
            int[] height = new int[] { 0 };
            int[] flags = new int[] { 0 };
            // The native code fills width, height and the alpha flag through these one-element
            // arrays.
            nativeGetWebPFeatures(data, length, width, height, flags);
            if (width[0] != 0 || height[0] != 0) {

                boolean hasAlpha = flags[0] == 1;
                DecodeResult target = obtainDecodeTarget(width[0], height[0], hasAlpha, useAshmem);

                // Uses four bytes per ARGB_8888 pixel. For example, 100x50 gives a 20000-byte
                // buffer that is decoded into and then copied into the bitmap.
                if (target.needsCopy) {
                    target.pixelBuffer = new byte[width[0] * height[0] * 4];
                }

                // With a pinned bitmap the decoder writes straight to its pixel memory; otherwise
                // it writes into pixelBuffer.
                if (target.usesPinnedAddr) {
                    nativeDecodeARGBWebPWithOutputAddr(data, length, width, height, target.pixelAddr);
                } else {
                    nativeDecodeARGBWebP(data, length, width, height, target.pixelBuffer);
                }

                if (target.needsCopy) {
                    target.bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(target.pixelBuffer));
                }

                bitmap = target.bitmap;
            } else {
                throw new WebPFormatException();
            }
        }
        return bitmap;
    }

    /**
     * Follows the same steps as the byte-array overload, but reads input from a native address. An
     * address of 0 returns null, just like missing data.
     */
    public static Bitmap decodeWebP(long inputAddr, int length, boolean useAshmem) throws Exception {
        Bitmap bitmap = null;
        if (inputAddr != 0 && length >= ImageFormatChecker.SIMPLE_WEBP_HEADER_LENGTH) {
            int[] width = new int[] { 0 };
            int[] height = new int[] { 0 };
            int[] flags = new int[] { 0 };
            nativeGetWebPFeaturesWithInputAddr(inputAddr, length, width, height, flags);
            if (width[0] != 0 || height[0] != 0) {

                boolean hasAlpha = flags[0] == 1;
                DecodeResult target = obtainDecodeTarget(width[0], height[0], hasAlpha, useAshmem);

                if (target.needsCopy) {
                    target.pixelBuffer = new byte[width[0] * height[0] * 4];
                }

                if (target.usesPinnedAddr) {
                    nativeDecodeARGBWebPWithInAndOutAddr(inputAddr, length, width, height, target.pixelAddr);
                } else {
                    nativeDecodeARGBWebPWithInputAddr(inputAddr, length, width, height, target.pixelBuffer);
                }

                if (target.needsCopy) {
                    target.bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(target.pixelBuffer));
                }

                bitmap = target.bitmap;
            } else {
                throw new WebPFormatException();
            }
        }
        return bitmap;
    }

    /**
     * Returns 0 when the bitmap is null or pinning throws, which obtainDecodeTarget treats as a
     * failed pin.
     */
    private static long pinBitmapAddr(Bitmap bitmap) {
        long[] pixelsAddr = new long[1];
        pixelsAddr[0] = 0;

        if (null != bitmap) {
            try {
                NdkCore.nativePinBitmapWithAddr(bitmap, pixelsAddr);
            } catch (Throwable e) {
                Logger.e("Decoder", "native pin bitmap error when getBitmapPixelsAddr, throwable=%s", e);
            }
        }
        return pixelsAddr[0];
    }

    private static DecodeResult applyAlphaState(DecodeResult result, boolean hasAlpha) {
        if (null != result) {
            result.bitmap.setHasAlpha(hasAlpha);

            // A copy is needed only when there is neither a pinned address nor a pixel array taken
            // from the bitmap.
            result.needsCopy = result.pixelAddr == 0 && ((null == result.pixelBuffer));
        }

        return result;
    }

    /**
     * Tries the ashmem allocator first and pins the result. If no address comes back, it drops
     * that bitmap and falls back to Bitmap.createBitmap, taking its pixel array by reflection.
     */
    private static DecodeResult obtainDecodeTarget(int width, int height, boolean hasAlpha, boolean useAshmem) {
        DecodeResult decodeResult = new DecodeResult();
        if (useAshmem) {
            decodeResult.bitmap = BitmapAllocator.instance().newBitmap(width, height, toPixelConfig(hasAlpha));
            decodeResult.usesPinnedAddr = true;
            decodeResult.pixelAddr = pinBitmapAddr(decodeResult.bitmap);
        }
        // Also covers useAshmem being false, where pixelAddr is still 0 and bitmap is already
        // null.
        if (0 == decodeResult.pixelAddr) {
            decodeResult.bitmap = null;
        }

        if (null == decodeResult.bitmap) {
            decodeResult.bitmap = Bitmap.createBitmap(width, height, toPixelConfig(hasAlpha));
            decodeResult.usesPinnedAddr = false;
            // May be null if reflection fails, and applyAlphaState then marks the result as
            // needing a copy.
            decodeResult.pixelBuffer = getBitmapBuffer(decodeResult.bitmap);
        }

        return applyAlphaState(decodeResult, hasAlpha);
    }

    public static void updateBitmapOptions(BitmapFactory.Options opt, boolean hasAlpha, boolean inPurgeable) {
        // Bitmaps are always decoded mutable and as ARGB_8888. The purgeable flags are set only
        // for full decodes, not bounds-only ones.
        opt.inDither = true;
        opt.inMutable = true;
        opt.inPreferredConfig = toPixelConfig(hasAlpha);
        if (!opt.inJustDecodeBounds) {
            opt.inPurgeable = inPurgeable;
            opt.inInputShareable = inPurgeable;
        }
    }

    /**
     * hasAlpha is ignored, so opaque and transparent images share the same four-byte config.
     */
    private static Bitmap.Config toPixelConfig(boolean hasAlpha) {
        return Bitmap.Config.ARGB_8888;
    }

    public static boolean isSupportAshmem() {
        // Ashmem is used only below LOLLIPOP, only when the native core loaded, and only until
        // decode has disabled it.
        return ashmemEnabled && NdkCore.isLoadedSuccess() && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    public static Bitmap decodeWebP(EncodedImage image) throws Exception {
        Bitmap bitmap = null;
        if (null != image && image.isAvailable()) {
            // A nonzero offset copies the slice from offset to offset+length so the native decoder
            // starts at index 0. Offset 0 passes the array as it is and relies on length to bound
            // the read.
            byte[] data = image.offset == 0 ? image.bytes : Arrays.copyOfRange(image.bytes, image.offset, image.offset + image.length);
            bitmap = decodeWebP(data, image.length, isSupportAshmem());
            Logger.dp("Decoder", image.logId, "decode so-webp with byte array, result=%b, length=%d", bitmap != null, image.length);
        }
        return bitmap;
    }

    public static Bitmap decode(EncodedImage image, BitmapFactory.Options options) {
        Bitmap bitmap = null;
        if (null != image && image.isAvailable()) {
            if (null == options) {
                options = new BitmapFactory.Options();
            }

            // try to use the shared ashmem decoder if possible
            bitmap = decodeWithSource(image, options, isSupportAshmem());

            // Retries without ashmem only for full decodes, and only when the first attempt used
            // ashmem and returned null.
            if (null == bitmap && !options.inJustDecodeBounds && isSupportAshmem()) {
                bitmap = decodeWithSource(image, options, false);
                Logger.dp("Decoder", image.logId, "decode ashmem bitmap failed, try dalvik bitmap, result=%B", bitmap != null);
                if (null != bitmap) {
                    // Counts retries that succeeded without ashmem. For example, the tenth such
                    // success makes the check below clear ashmemEnabled.
                    ashmemFailCount++;
                }

                if (ashmemFailCount >= 10) {
                    ashmemEnabled = false;
                    Logger.ep("Decoder", image.logId, "ashmem bitmap failed more than 10 times, downgrade to dalvik bitmap always");
                }
            }
        }
        return bitmap;
    }

    private static Bitmap decodeWithSource(EncodedImage image, BitmapFactory.Options options, boolean useAshmem) {
        Bitmap bitmap;

        ImageFormatChecker.ImageType imageType = image.getType();
        // Alpha comes from the header type, and useAshmem is passed on as inPurgeable and
        // inInputShareable.
        updateBitmapOptions(options, imageType.hasAlpha(), useAshmem);

        // A file descriptor takes precedence over the byte array when both are present.
        if (image.descriptor != null) {
            bitmap = BitmapFactory.decodeFileDescriptor(image.descriptor.fileDescriptor, null, options);
            Logger.dp("Decoder", image.logId, "decode image with file descriptor, result=%b, justDecodeBounds=%b, purgeable=%b, format=%s, length=%d", bitmap != null, options.inJustDecodeBounds, options.inPurgeable, imageType, image.length);
        } else {
            bitmap = BitmapFactory.decodeByteArray(image.bytes, image.offset, image.length, options);
            Logger.dp("Decoder", image.logId, "decode image with byte array, result=%b, justDecodeBounds=%b, purgeable=%b, format=%s, length=%d", bitmap != null, options.inJustDecodeBounds, options.inPurgeable, imageType, image.length);
        }

        // If pinning fails, the decoded bitmap is discarded and null is returned, which lets
        // decode retry without ashmem.
        if (bitmap != null && useAshmem) {
            try {
                NdkCore.nativePinBitmap(bitmap);
                Logger.dp("Decoder", image.logId, "NdkCore nativePinBitmap success");
            } catch (Throwable e) {
                bitmap = null;
                Logger.ep("Decoder", image.logId, "NdkCore nativePinBitmap error=%s", e);
            }
        }

        return bitmap;
    }

    public native static boolean nativeTestLibraryLoaded();

    public native static int nativeGetWebPDecoderVersion();

    private native static int nativeGetWebPFeatures(byte[] data, long dataSize, int[] retWidth, int[] retHeight, int[] retHasAlpha) throws Exception;

    private native static int nativeGetWebPFeaturesWithInputAddr(long dataAddr, long dataSize, int[] retWidth, int[] retHeight, int[] retHasAlpha) throws Exception;

    private native static int nativeDecodeARGBWebP(byte[] data, long dataSize, int[] width, int[] height, byte[] outputBuffer) throws Exception;

    private native static int nativeDecodeARGBWebPWithInputAddr(long dataAddr, long dataSize, int[] width, int[] height, byte[] outputBuffer) throws Exception;

    private native static int nativeDecodeARGBWebPWithOutputAddr(byte[] data, long dataSize, int[] width, int[] height, long outputBufferAddr) throws Exception;

    private native static int nativeDecodeARGBWebPWithInAndOutAddr(long dataAddr, long dataSize, int[] width, int[] height, long outputBufferAddr) throws Exception;

    /**
     * Holds the target bitmap and the place where native decoding writes its pixels: a pinned
     * address, the bitmap's own pixel array, or a temporary buffer.
     */
    public static class DecodeResult {
        public Bitmap bitmap;
        /**
         * 0 means the bitmap is not pinned.
         */
        public long pixelAddr;
        /**
         * Holds the reflected mBuffer when the bitmap is not pinned, or the temporary buffer that
         * decodeWebP allocates when needsCopy is set.
         */
        public byte[] pixelBuffer;
        // if usesPinnedAddr == true, no copy into the bitmap is needed
        // since the pixels of bitmap are written through the pinned addr directly.
        public boolean usesPinnedAddr;
        /**
         * Set by applyAlphaState. When true, the pixels are decoded into pixelBuffer and then
         * copied into bitmap.
         */
        public boolean needsCopy;
    }
}
