/*
 * Plays a multi-frame image as an Android drawable. Each draw renders the current frame into a
 * reusable temporary bitmap, places it at its offset on a full-size frame bitmap that keeps
 * earlier frames, and copies that bitmap to the target canvas. Before each frame is placed, the
 * previous frame's disposal method is applied: its rectangle is erased, or a snapshot taken before
 * it was drawn is restored. After drawing, FrameTicker is scheduled for the current frame's
 * duration; each tick advances the frame and loop counters and invalidates, which leads to the
 * next draw. Visibility changes start or stop the ticker.
 */
package com.taobao.phenix.animate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.SystemClock;

import com.taobao.phenix.cache.memory.ChainBitmapDrawable;
import com.taobao.phenix.common.Logger;

import java.lang.ref.WeakReference;

public class AnimatedDrawable extends ChainBitmapDrawable {

    /**
     * Used only when placing a frame into frameBitmap, so alpha and color filter shape the
     * built-up image; the final copy to the target canvas uses no paint.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    /**
     * One instance for the drawable's whole life, so unscheduleSelf can remove the exact Runnable
     * that scheduleSelf queued.
     */
    private final Runnable frameTicker = new FrameTicker(this);
    private final int imageWidth, imageHeight;

    private AnimatedImage animatedImage;
    private int[] frameDurations;
    private int loopCount;
    private int frameIndex;
    private int loopIndex;
    private boolean running;

    /**
     * frameCanvas draws into frameBitmap, the full-size image built up frame by frame.
     */
    private Canvas frameCanvas;
    private Bitmap frameBitmap;
    /**
     * tempBitmap holds one frame's raw pixels before they are offset; previousBitmap is the
     * snapshot restored for DISPOSE_TO_PREVIOUS.
     */
    private Bitmap tempBitmap;
    private Bitmap previousBitmap;

    private NewBitmapFactory bitmapFactory;
    private Paint clearPaint;
    /**
     * Info of the frame drawn last; its disposal runs at the start of the next draw.
     */
    private AnimatedDrawableFrameInfo lastFrameInfo;

    public AnimatedDrawable(AnimatedImage image) {
        this(null,null,0,0, image, null);
    }

    public AnimatedDrawable(AnimatedImage image, NewBitmapFactory bitmapFactory) {
        this(null,null,0,0, image, bitmapFactory);
    }

    public AnimatedDrawable(String originalUrl, String fineUrl, int level, int from, AnimatedImage image, NewBitmapFactory bitmapFactory) {
        super(originalUrl, fineUrl, level, from);
        animatedImage = image;
        imageWidth = animatedImage.getWidth();
        imageHeight = animatedImage.getHeight();
        frameDurations = animatedImage.getFrameDurations();
        // Edits the returned array in place, for example {0, 50, 5} becomes {100, 50, 100}.
        fixFrameDurations(frameDurations);
        loopCount = animatedImage.getLoopCount();
        this.bitmapFactory = bitmapFactory;
        running = true;

        // lastFrameInfo is still null here, so no disposal step runs.
        ensureFrameCanvas(imageWidth, imageHeight);
        ensureTempBitmap(imageWidth, imageHeight);
    }

    // frames with a delay below 11 ms are shown for 100 ms
    private void fixFrameDurations(int[] frameDurations) {
        for (int i = 0; i < frameDurations.length; i++) {
            if (frameDurations[i] < 11) {
                frameDurations[i] = 100;
            }
        }
    }

    /**
     * A single-frame image is drawn once and never schedules a tick.
     */
    private boolean hasMultipleFrames() {
        return frameDurations != null && frameDurations.length > 1;
    }

    private void ensureClearPaint() {
        if (clearPaint == null) {
            clearPaint = new Paint();
            clearPaint.setColor(Color.TRANSPARENT);
            clearPaint.setStyle(Paint.Style.FILL);
            // SRC replaces pixels instead of blending them, so filling with transparent erases.
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        }
    }

    private void ensureFrameCanvas(int width, int height) {
        if (frameCanvas == null) {
            try {
                frameBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                frameCanvas = new Canvas(frameBitmap);
            } catch (Throwable throwable) {
                // A failure leaves frameBitmap null, and draw then returns early.
                Logger.e("AnimatedImage", "create rendering bitmap error=" + throwable);
            }
        }
        // draw transparent on previous frame if need
        if (lastFrameInfo != null) {
            switch (lastFrameInfo.disposalMethod) {
                case DISPOSE_TO_BACKGROUND:
                    ensureClearPaint();
                    // For a last frame at offset (10, 20) of size 30x40, this erases the area from
                    // (10, 20) to (40, 60).
                    frameCanvas.drawRect(lastFrameInfo.xOffset, lastFrameInfo.yOffset,
                            lastFrameInfo.xOffset + lastFrameInfo.width,
                            lastFrameInfo.yOffset + lastFrameInfo.height, clearPaint);
                    break;
                case DISPOSE_TO_PREVIOUS:
                    // The canvas is cleared first so that any area without content in the snapshot
                    // ends up transparent.
                    frameCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC);
                    if (previousBitmap != null) {
                        frameCanvas.drawBitmap(previousBitmap, 0, 0, null);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void ensureTempBitmap(int width, int height) {
        if (tempBitmap == null) {
            if (bitmapFactory != null) {
                tempBitmap = bitmapFactory.newBitmapWithPin(width,height,Bitmap.Config.ARGB_8888);
            } else {
                try {
                    tempBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                } catch (OutOfMemoryError e) {
                    Logger.e("AnimatedImage", "create temp render bitmap OOM");
                }
            }
        } else {
            // Cleared on reuse so pixels from a larger earlier frame do not show around a smaller
            // one.
            tempBitmap.eraseColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            final AnimatedImageFrame currentFrame = animatedImage.getFrame(frameIndex);
            // Applies the previous frame's disposal before this frame is placed.
            ensureFrameCanvas(imageWidth, imageHeight);
            ensureTempBitmap(imageWidth, imageHeight);
            if (frameBitmap == null || tempBitmap == null) {
                return;
            }
            switch (currentFrame.getFrameInfo().disposalMethod) {
                case DISPOSE_TO_PREVIOUS:
                    // The snapshot is taken after the old disposal and before this frame is drawn,
                    // so the next draw can restore what lay under this frame.
                    previousBitmap = frameBitmap.copy(Bitmap.Config.ARGB_8888, false);
                    break;
                default:
                    break;
            }
            // Rendered at the frame's own size at the origin; the translate below moves it to the
            // frame's offset.
            currentFrame.renderFrame(currentFrame.getWidth(), currentFrame.getHeight(), tempBitmap);
            frameCanvas.save();
            frameCanvas.translate(currentFrame.getXOffset(), currentFrame.getYOffset());
            frameCanvas.drawBitmap(tempBitmap, 0, 0, paint);
            frameCanvas.restore();

            canvas.drawBitmap(frameBitmap, 0, 0, null);
            // Recorded only after a successful render.
            lastFrameInfo = currentFrame.getFrameInfo();
        } catch (Throwable throwable) {
            Logger.e("AnimatedImage", "frame render error: %s", throwable);
        }
        // Reached even after a render error, so the animation still moves on. Unscheduling first
        // keeps a single pending tick, timed from the latest draw; a frame lasting 80 ms ticks at
        // now + 80.
        if (running && hasMultipleFrames()) {
            unscheduleSelf(frameTicker);
            scheduleSelf(frameTicker, SystemClock.uptimeMillis() + frameDurations[frameIndex]);
        }
    }

    /**
     * With 3 frames and loopCount 2, the index runs 1, 2, 0 (loop 1), 1, 2, 0 (loop 2), then
     * running is false and the drawable stays on frame 0. A loopCount of 0 repeats forever.
     */
    void advanceFrame() {
        frameIndex = (frameIndex + 1) % frameDurations.length;
        loopIndex = loopIndex + (frameIndex == 0 ? 1 : 0);
        if (loopCount != 0 && loopIndex >= loopCount) {
            running = false;
            frameIndex = 0;
        }
        // On wrap-around the canvas is cleared and the disposal is dropped, so frame 0 starts on
        // an empty image.
        if (frameIndex == 0) {
            lastFrameInfo = null;
            frameCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC);
        }
        invalidateSelf();
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = visible != isVisible();
        if (changed) {
            if (visible) {
                // The first tick after becoming visible comes in 10 ms and advances the frame.
                scheduleSelf(frameTicker, SystemClock.uptimeMillis() + 10);
            } else {
                unscheduleSelf(frameTicker);
            }

            Logger.d("AnimatedImage", "animated image visibility changed: %B", visible);
        }
        return super.setVisible(visible, restart);
    }

    @Override
    public void setAlpha(int alpha) {
        // use internal paint to control alpha
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Frames may contain transparent pixels.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return imageWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return imageHeight;
    }

    /**
     * Holds the drawable weakly, so a queued tick does not keep it reachable; if it was collected,
     * the tick does nothing.
     */
    private static class FrameTicker implements Runnable {

        private WeakReference<AnimatedDrawable> owner;

        public FrameTicker(AnimatedDrawable drawable) {
            owner = new WeakReference<AnimatedDrawable>(drawable);
        }

        @Override
        public void run() {
            final AnimatedDrawable drawable = owner.get();
            if (drawable != null) {
                drawable.advanceFrame();
            }
        }
    }
}
