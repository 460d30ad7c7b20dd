/*
 * Memory cache of drawables keyed by string. get delivers its result through an IGotDrawable
 * callback instead of returning it. The cache can be resized, trimmed by memory level, and given a
 * BitmapPool.
 */
package com.taobao.phenix.intf;

import android.graphics.drawable.BitmapDrawable;

import com.taobao.phenix.bitmaps.BitmapPool;

public interface IImageMemCache {

	public void get(String key, IGotDrawable caller);
	public void set(String key, BitmapDrawable bitmapDrawable);
	public void clear(String key);
	public void trimMemory(int level);
	public void resize(int maxSize);
	public void setBitmapPool(BitmapPool bitmapPool);
	public String report();
	
	public interface IGotDrawable {
		
		public void gotDrawable(BitmapDrawable drawable);
	}

}
