/*
 * Pairs a decode result with either a static bitmap or an animated image. Its type is chosen only
 * by whether a bitmap was given. Release frees the decode result and disposes the animated image.
 */
package com.taobao.phenix.b;

import android.graphics.Bitmap;

import com.taobao.phenix.animate.AnimatedImage;
import com.taobao.rxm.common.Releasable;

public class CloseableImage implements Releasable {

    /**
     * Bit values 1 and 2.
     */
    public static final int STATIC_BITMAP = 1;
    public static final int ANIMATE_IMAGE = 1 << 1;

    private final Bitmap bitmap;
    private final AnimatedImage animatedImage;
    private final int type;
    private DecodeResult decodeResult;

    public CloseableImage(DecodeResult result, Bitmap bmp) {
        this(result, bmp, null);
    }

    public CloseableImage(DecodeResult result, Bitmap bmp, AnimatedImage animatedImage) {
        // A null bitmap together with a null animatedImage still gives ANIMATE_IMAGE, with
        // hasImage false.
        if (null != bmp) {
            type = STATIC_BITMAP;
        } else {
            type = ANIMATE_IMAGE;
        }
        this.decodeResult = result;
        this.bitmap = bmp;
        this.animatedImage = animatedImage;
    }

    public boolean isValid() {
        // Valid when there is no decode result, or when it owns its data.
        return null == decodeResult || decodeResult.ownsData;
    }

    public DecodeResult getDecodeResult() {
        return decodeResult;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public AnimatedImage getAnimatedImage() {
        return animatedImage;
    }

    public boolean isStaticBitmap() {
        return type == STATIC_BITMAP;
    }

    public boolean hasImage() {
        return (type == STATIC_BITMAP && bitmap != null) || (type == ANIMATE_IMAGE && animatedImage != null);
    }

    @Override
    public void release() {
        if (null != decodeResult) {
            decodeResult.release();
        }
        if (null != animatedImage) {
            animatedImage.dispose();
        }
    }
}
