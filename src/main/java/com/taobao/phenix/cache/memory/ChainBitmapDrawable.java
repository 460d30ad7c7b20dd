/*
 * A BitmapDrawable that also carries a cache key, a source URL and a width and height given by the
 * caller, plus three flags (pinned, displayed, retained) that callers set and read. It holds no
 * logic beyond storing these values.
 */
package com.taobao.phenix.cache.memory;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class ChainBitmapDrawable extends BitmapDrawable {
    private final String cacheKey;
    private final String source;
    private final int width;
    private final int height;

    private boolean pinned;
    private boolean displayed;
    private boolean retained;

    /**
     * Nothing is passed to the superclass, so getBitmap() stays null until something sets a
     * bitmap.
     */
    public ChainBitmapDrawable(String key, String url, int bitmapWidth, int bitmapHeight) {
        cacheKey = key;
        source = url;
        width = bitmapWidth;
        height = bitmapHeight;
    }

    public ChainBitmapDrawable(String key, String url, int bitmapWidth, int bitmapHeight, Resources res, Bitmap bitmap) {
        super(res, bitmap);
        cacheKey = key;
        source = url;
        width = bitmapWidth;
        height = bitmapHeight;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public String getSource() {
        return source;
    }

    /**
     * Returns the width given at construction, which can differ from the bitmap's own size or the
     * drawable's intrinsic width.
     */
    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return height;
    }

    public boolean getPinned() {
        return this.pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setDisplayed(boolean isDisplayed) {
        this.displayed = isDisplayed;
    }

    public boolean getDisplayed() {
        return this.displayed;
    }

    public boolean getRetained() {
        return this.retained;
    }

    public void setRetained(boolean retained) {
        this.retained = retained;
    }

    @Override
    public String toString() {
        // Uses the identity-based hash in hex, so two drawables with the same key still print
        // differently.
        return "ChainBitmapDrawable(" + Integer.toHexString(hashCode()) + ", key@" + cacheKey + ")";
    }
}
