/*
 * Wraps a Bitmap in a BitmapDrawable and keeps a count, shared by all instances, of how many
 * drawables wrap each Bitmap. A drawable lets go of its bitmap only after it has been released by
 * both the external user and the cache, in either order. It then lowers the count, and when that
 * reaches zero it hands itself to the recycle listener. reuse() starts a new cycle by raising the
 * count again and clearing the flags, the key and the recycled mark.
 */
package com.taobao.phenix.bitmaps;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import com.taobao.phenix.toolbox.Logger;

import java.util.Map;
import java.util.WeakHashMap;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class RecyclingBitmapDrawable extends BitmapDrawable {
	/**
	 * Static and shared by every instance, with no locking. Keys are held weakly, so entries
	 * vanish once a Bitmap is unreachable.
	 */
	private static final Map<Bitmap, Integer> referenceCounts = new WeakHashMap<Bitmap, Integer>(200);
	private int freeFlags = 0;
	/**
	 * Ensures a drawable lowers the count at most once per cycle, until reuse() clears it.
	 */
	private boolean recycled = false;
	BitmapDrawableRecycleListener recycleListener;
	private String cacheKey;

	public static final int FREE_EXTERNAL = 1;
	public static final int FREE_CACHE = 2;
	/**
	 * FREE_ALL is FREE_EXTERNAL and FREE_CACHE set together.
	 */
	public static final int FREE_ALL = 3;

	public interface BitmapDrawableRecycleListener {
		/**
		 * Called when all references are released to this BitmapDrawable
		 *
		 * @param bitmapDrawable The current {@link RecyclingBitmapDrawable}
		 */
		void onBitmapRecycling(RecyclingBitmapDrawable bitmapDrawable);
	}

	/**
	 * Each drawable that wraps the same bitmap adds one; for example, two drawables give a count
	 * of 2.
	 */
	public RecyclingBitmapDrawable(Resources resources, Bitmap bitmap) {
		super(resources, bitmap);
		if (bitmap != null) {
			Integer counter = referenceCounts.get(bitmap);
			counter = counter != null ? counter + 1 : 1;
			referenceCounts.put(bitmap, counter);
		}
	}
	
	public void setCacheKey(String key) {
		cacheKey = key;
	}
	
	public String getCacheKey() {
		return cacheKey;
	}
	
	public void reuse() {
		Bitmap bitmap = getBitmap();
		if (bitmap != null) {
			Integer counter = referenceCounts.get(bitmap);
			counter = counter != null ? counter + 1 : 1;
			referenceCounts.put(bitmap, counter);
		}
		cacheKey = null;
		recycled = false;
		resetFreeFlags();
		Logger.d("PHENIX.ALL", "[BitmapPool] reUseDrawable:%s", this);
	}
	
	public void resetFreeFlags() {
		Logger.d("PHENIX.ALL", "[BitmapPool] resetFreeMark:%s", this);
		freeFlags = 0;
	}
	
	public void setRecycleListener(BitmapDrawableRecycleListener listener) {
		recycleListener = listener;
	}
	
	public void releaseFromExternal() {
		Logger.d("PHENIX.ALL", "[BitmapPool] release from external:%s", this);
		freeFlags |= FREE_EXTERNAL;
		recycleIfAllFreed();
	}
	
	public void releaseFromCache() {
		Logger.d("PHENIX.ALL", "[BitmapPool] release from cache:%s", this);
		freeFlags |= FREE_CACHE;
		recycleIfAllFreed();
	}
	
	@Override
	public String toString() {
		return "RecyclingBitmapDrawable(" + Integer.toHexString(hashCode()) + ",key@" + cacheKey + ")";
	}
	
	private void recycleIfAllFreed() {
		// Fires only when both release bits are set; calling the same release twice does not fire
		// it.
		if (freeFlags == FREE_ALL) {
			releaseBitmap();
		}
	}
	
	private void releaseBitmap() {
		Bitmap bitmap = getBitmap();
		if (bitmap != null && !recycled) {
			Integer counter = referenceCounts.get(bitmap);
			// If the bitmap has no entry, counter stays null, and the drawable is marked recycled
			// without a callback.
			counter = counter != null ? counter - 1 : counter;
			// For example, a count of 2 becomes 1 and is stored back with no callback. A count of
			// 1 becomes 0, the entry is removed, and the listener runs if the bitmap is not yet
			// recycled.
			if (counter == null || counter <= 0) {
				Logger.i("PHENIX.ALL", "[BitmapPool] release Bitmap@:%s in %s:reference count:%d", Integer.toHexString(bitmap.hashCode()), this, counter);
				if (counter != null) {
					referenceCounts.remove(bitmap);
					if (!bitmap.isRecycled() && recycleListener != null) {
						Logger.i("PHENIX.ALL", "[BitmapPool] call recycler for Bitmap@:%s in %s", Integer.toHexString(bitmap.hashCode()), this);
						recycleListener.onBitmapRecycling(this);
					}
				}
				recycled = true;
			} else {
				referenceCounts.put(bitmap, counter);
				recycled = true;
			}
		}
		
	}
}
