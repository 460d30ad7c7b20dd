/*
 * Builds a second drawable over the same Bitmap object as an existing ChainBitmapDrawable, copying
 * its key, source and size. If the parent is a RecyclableBitmapDrawable, this drawable registers
 * as one of the parent's holders. While this drawable stays reachable, the parent is not marked as
 * released by its users.
 */
package com.taobao.phenix.cache.memory;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Drawable sharing the bitmap of another drawable.
 *   When the source is recyclable, it registers itself as a holder of that source.
 */
public class DerivedBitmapDrawable extends ChainBitmapDrawable{
    /**
     * Fixed at construction, so the holder registration and callback tracking below apply only to
     * recyclable parents.
     */
    private final boolean fromRecyclable;
    private RecyclableBitmapDrawable recyclableSource;
    /**
     * Created only for recyclable parents; it is null otherwise, which is why draw checks
     * fromRecyclable first.
     */
    private Map<Object, Object> callbackHolders;

    public DerivedBitmapDrawable(ChainBitmapDrawable parentDrawable){
        super(parentDrawable.getCacheKey(), parentDrawable.getSource(), parentDrawable.getWidth(), parentDrawable.getHeight(), null, parentDrawable.getBitmap());
        fromRecyclable = parentDrawable instanceof RecyclableBitmapDrawable;
        if(fromRecyclable) {
            recyclableSource = (RecyclableBitmapDrawable) parentDrawable;
            // The parent keeps holders as weak keys, so this registration lapses on its own once
            // this drawable is garbage-collected.
            recyclableSource.addHolder(this);
            callbackHolders = new WeakHashMap<>();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if(fromRecyclable) {
            final Drawable.Callback holder = getCallback();
            if (holder != null) {
                // Each view that draws this drawable is remembered as a weak key, so an
                // unreachable view drops out without any explicit call.
                callbackHolders.put(holder, this);
            }
        }
    }
}
