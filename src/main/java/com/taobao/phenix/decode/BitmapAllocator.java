/*
 * A single shared allocator reached through instance(); it creates each bitmap with
 * Bitmap.createBitmap.
 */
package com.taobao.phenix.decode;

import android.graphics.Bitmap;

/**
 * Allocates the bitmaps decoders write into.
 */
public class BitmapAllocator {
    private static final BitmapAllocator INSTANCE = new BitmapAllocator();

    public static BitmapAllocator instance() {
        return INSTANCE;
    }

    public Bitmap newBitmap(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }
}
