package com.taobao.phenix.common;

import android.graphics.Bitmap;
import android.os.Build;

/**
 * Phenix's native helper library (bitmap pinning in ashmem). It reports itself as not loaded and
 * its native calls fail with UnsatisfiedLinkError; callers then fall back to plain Java bitmaps.
 */
public class NdkCore {

    public static boolean isLoadedSuccess() {
        return false;
    }

    public static String getCpuType() {
        String[] abis = Build.SUPPORTED_ABIS;
        return abis != null && abis.length > 0 ? abis[0] : null;
    }

    public static boolean isCpuSupportNEON() {
        return false;
    }

    public static void nativePinBitmap(Bitmap bitmap) {
        throw new UnsatisfiedLinkError("phenix native core is not loaded");
    }

    public static void nativePinBitmapWithAddr(Bitmap bitmap, long[] pixelsAddr) {
        throw new UnsatisfiedLinkError("phenix native core is not loaded");
    }
}
