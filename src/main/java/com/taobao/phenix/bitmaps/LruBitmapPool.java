/*
 * Keeps a size-bounded pool of mutable bitmaps, each wrapped in a RecyclingBitmapDrawable, so they
 * can be reused instead of allocated again. An LruPoolStrategy stores the entries and picks which
 * one to evict, while the pool tracks the total byte size in currentSize and evicts with
 * removeLast until it fits maxSize. Drawables that carry a cache key are also indexed by that key,
 * so get(key) can take back one specific drawable. asyncPut hands drawables to an
 * AsyncPutDispatcher thread through a shared queue. Most state changes lock on the strategy
 * object; setSizeMultiplier and asyncPut lock on the pool itself.
 */
package com.taobao.phenix.bitmaps;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ComponentCallbacks2;
import android.graphics.Bitmap;
import android.os.Build;

import com.taobao.phenix.toolbox.Logger;

import java.lang.Thread.State;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class LruBitmapPool implements BitmapPool {
	private LruPoolStrategy strategy;
	private BitmapTracker tracker;
	private final Set<Bitmap.Config> allowedConfigs;
	private final int baseMaxSize;
	private int maxSize;
	private int currentSize;
	private int hits;
	private int misses;
	private int puts;
	private int evictions;
	/**
	 * Maps cache key to pooled drawable. Keys are held weakly. A key is dropped when its drawable
	 * leaves the pool through get(key), a lookup by size, or eviction.
	 */
	private final Map<String, RecyclingBitmapDrawable> keyedDrawables = new WeakHashMap<String, RecyclingBitmapDrawable>(100);
	private BlockingQueue<RecyclingBitmapDrawable> asyncPutQueue;
	private AsyncPutDispatcher asyncPutDispatcher;

	private static LruPoolStrategy createDefaultStrategy() {
		// Both SDK branches build a DefaultLruPoolStrategy.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? new DefaultLruPoolStrategy() : new DefaultLruPoolStrategy();
	}
	

	private static Set<Bitmap.Config> defaultAllowedConfigs() {
		Set result = new HashSet<Bitmap.Config>();
		result.addAll(Arrays.asList(Bitmap.Config.values()));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// From KitKat on, a null config is also accepted, so bitmaps whose getConfig() returns
			// null can be pooled.
			result.add(null);
		}
		
		return Collections.unmodifiableSet(result);
	}

	public LruBitmapPool(int maxSize) {
		this(maxSize, createDefaultStrategy(), defaultAllowedConfigs());
	}
	
	public LruBitmapPool(int maxSize, Set<Bitmap.Config> customAllowedConfigs) {
		this(maxSize, createDefaultStrategy(), customAllowedConfigs);
	}
	
	/**
	 * Lets the caller inject the strategy. The tracker starts as a no-op.
	 */
	LruBitmapPool(int maxSize, LruPoolStrategy strategy, Set<Bitmap.Config> allowedConfigs) {
		this.baseMaxSize = maxSize;
		this.maxSize = maxSize;
		this.strategy = strategy;
		this.allowedConfigs = allowedConfigs;
		tracker = new NoOpBitmapTracker();
	}
	
	public int getMaxSize() {
		return this.maxSize;
	}
	
	public synchronized void setSizeMultiplier(float sizeMultiplier) {
		// For example, a base of 1000 with multiplier 0.5 gives 500, and the trim then evicts
		// until currentSize is at most 500.
		this.maxSize = Math.round((float) this.baseMaxSize * sizeMultiplier);
		this.trimToMaxSize();
	}
	
	/**
	 * Accepts only a live, mutable bitmap with an allowed config that is no larger than the whole
	 * pool. The strategy still has the final say. On acceptance the size is counted, the key is
	 * indexed, and the pool is trimmed at once, all under the strategy lock.
	 */
	public boolean put(RecyclingBitmapDrawable bitmapDrawable) {
		boolean accepted = false;
		if (bitmapDrawable != null) {
			Bitmap bitmap = bitmapDrawable.getBitmap();
			if (!bitmap.isRecycled()) {
				if (bitmap.isMutable() && this.strategy.getSize(bitmap) <= this.maxSize && this.allowedConfigs.contains(bitmap.getConfig())) {
					int size = this.strategy.getSize(bitmap);
					synchronized (strategy) {
						accepted = strategy.put(bitmapDrawable);
						if (accepted) {
							String key = bitmapDrawable.getCacheKey();
							if (key != null) {
								keyedDrawables.put(key, bitmapDrawable);
							}
							tracker.add(bitmap);
							++this.puts;
							this.currentSize += size;
							Logger.d("PHENIX.ALL", "[BitmapPool] Sync Put bitmap in pool=%s",
									strategy.logBitmap(bitmap));
							this.logStats();
							this.trimToMaxSize();
						}
					}
				} else {
					// Any of the three checks above can lead here, although the log shows only
					// mutability.
					Logger.i("PHENIX.ALL", "[BitmapPool] Sync Put bitmap failed mutable:%s", bitmap.isMutable());
				}
			}
		}

		return accepted;
	}
	
	public void asyncPut(RecyclingBitmapDrawable bitmapDrawable) {
		if (bitmapDrawable != null) {
			Bitmap bitmap = bitmapDrawable.getBitmap();
			if (!bitmap.isRecycled()) {
				// The queue and the dispatcher are created lazily on first use, under the pool lock.
				synchronized (this) {
					if (asyncPutQueue == null) {
						asyncPutQueue = new LinkedBlockingQueue<RecyclingBitmapDrawable>();
					}
					asyncPutQueue.add(bitmapDrawable);
					// A missing or finished dispatcher is replaced by a new thread on the same
					// queue, so drawables already queued are kept.
					if (asyncPutDispatcher == null || asyncPutDispatcher.getState() == State.TERMINATED) {
						asyncPutDispatcher = new AsyncPutDispatcher(asyncPutQueue, this);
					}
					State putDispatcherState = asyncPutDispatcher.getState();
					// Only a thread that has not been started yet is started; a running dispatcher
					// is left alone.
					if (putDispatcherState == State.NEW
							|| putDispatcherState == State.TERMINATED) {
						try {
							asyncPutDispatcher.start();
						} catch (Exception e) {
							Logger.e("PHENIX.ALL", "[BitmapPool] AsyncPutDispatcher start error:%s",
									e.getMessage());
						}
					}
				}

			}
		}
	}
	
	public void stopAsyncPutDispatcher() {
		if (asyncPutDispatcher != null) {
			// After this dispatcher terminates, the next asyncPut creates and starts a new one.
			asyncPutDispatcher.shutdown();
		}
	}
	
	private void trimToMaxSize() {
		this.trimToSize(this.maxSize);
	}
	
	@Override
	public RecyclingBitmapDrawable get(String key) {
		RecyclingBitmapDrawable cachedDrawable = null;
		if (keyedDrawables != null && strategy != null) {
			synchronized (strategy) {
				cachedDrawable = keyedDrawables.remove(key);
				if (cachedDrawable != null) {
					Logger.i("PHENIX.ALL", "[BitmapPool] success get drawable for cache key:%s", key);
					Bitmap bitmap = cachedDrawable.getBitmap();
					if (null != bitmap && !bitmap.isRecycled()) {
						getDirty(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig(), cachedDrawable);
					}
				}
			}
			
			if (cachedDrawable != null) {
				cachedDrawable.reuse();
			}
			
		}
		return cachedDrawable;
	}
	
	/**
	 * Scans every entry and compares by identity, then removes the first matching key. The cost
	 * grows with the number of keyed drawables.
	 */
	public void removeKeyFor(Object val) {
		if (keyedDrawables != null && val != null) {
			String key = null;
			Set<Map.Entry<String, RecyclingBitmapDrawable>> entries = keyedDrawables.entrySet();
			for (Map.Entry<String, RecyclingBitmapDrawable> e : entries) {
				if (val == e.getValue()) {
					key = e.getKey();
					break;
				}
			}
			
			if (key != null) {
				RecyclingBitmapDrawable drawable = keyedDrawables.remove(key);
			}
		}
	}
	
	public Bitmap get(int width, int height, Bitmap.Config config) {
		Bitmap result = null;
		if (strategy != null) {
			RecyclingBitmapDrawable drawable = getDirty(width, height, config, null);
			if (drawable != null) {
				result = drawable.getBitmap();
				// Clears the reused pixels to fully transparent so the caller never sees the
				// previous image.
				result.eraseColor(0);
			}
		}
		
		return result;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	public RecyclingBitmapDrawable getDirty(int width, int height, Bitmap.Config config, RecyclingBitmapDrawable recyclingBitmapDrawable) {
		synchronized (strategy) {
			RecyclingBitmapDrawable drawable = strategy.get(width, height, config == null ? DEFAULT_CONFIG : config, recyclingBitmapDrawable);
			Bitmap result = null;
			if (drawable != null) {
				result = drawable.getBitmap();
				// A drawable found by size alone loses its key, so get(key) cannot hand it out a
				// second time.
				if (recyclingBitmapDrawable == null) {
					removeKeyFor(drawable);
				}
			}

			// A recycled bitmap counts as a miss, just like no match.
			if (result == null || result.isRecycled()) {
				++this.misses;
				drawable = null;
				result = null;
			} else {
				++this.hits;
				this.currentSize -= this.strategy.getSize(result);
				this.tracker.remove(result);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
					// Resets the alpha hint, so a bitmap that a previous user marked opaque is
					// handed out as having alpha.
					result.setHasAlpha(true);
				}
			}

			Logger.d("PHENIX.ALL", "[BitmapPool] getDirty result:%s", drawable);

			logStats();

			return drawable;
		}
	}

	public RecyclingBitmapDrawable getDrawable(int width, int height, Bitmap.Config config) {
		// Always returns null.
		return null;
	}
	
	public void clearMemory() {
		Logger.i("PHENIX.ALL", "[BitmapPool] clearMemory");
		this.trimToSize(0);
	}

	@SuppressLint("InlinedApi")
	public void trimMemory(int level) {
		Logger.i("PHENIX.ALL", "[BitmapPool] trimMemory, level=%d", level);
		// Between TRIM_MEMORY_BACKGROUND and TRIM_MEMORY_MODERATE the pool halves, for example 1000
		// to 500. Below TRIM_MEMORY_BACKGROUND nothing is trimmed.
		if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
			this.clearMemory();
		} else if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
			this.trimToSize(this.maxSize / 2);
		}

	}
	
	/**
	 * Evicts from the strategy's removeLast until currentSize is at most size. If the strategy
	 * runs empty first, the counters have drifted, so currentSize is reset to 0.
	 */
	private void trimToSize(int size) {
		synchronized (strategy) {
			while (this.currentSize > size) {
				RecyclingBitmapDrawable drawable = this.strategy.removeLast();
				if (drawable == null) {
					Logger.w("PHENIX.ALL", "[BitmapPool] Size mismatch, resetting");
					this.logStats();
					this.currentSize = 0;
					return;
				}

				this.removeKeyFor(drawable);
				Bitmap removed = drawable.getBitmap();
				// The size and the eviction count change only for a live bitmap.
				if (removed != null && !removed.isRecycled()) {
					this.tracker.remove(removed);
					this.currentSize -= this.strategy.getSize(removed);
					++this.evictions;
					Logger.d("PHENIX.ALL", "[BitmapPool] Evicting bitmap=%s",
							this.strategy.logBitmap(removed));
					this.logStats();
				}
			}
		}
	}
	
	private void logStats() {
		Logger.i("PHENIX.ALL", "[BitmapPool] Hits=%d, misses=%d, puts=%d, evictions=%d, currentSize=%d, maxSize=%d",
				this.hits, this.misses, this.puts, this.evictions, this.currentSize, this.maxSize);
		Logger.d("PHENIX.ALL", "[BitmapPool] Detail %s", this.strategy);
	}
	
	/**
	 * Hook told about every bitmap that enters or leaves the pool; the only implementation here
	 * does nothing.
	 */
	private interface BitmapTracker {
		void add(Bitmap bitmap);

		void remove(Bitmap bitmap);
	}

	private static class NoOpBitmapTracker implements BitmapTracker {
		private NoOpBitmapTracker() {
		}

		public void add(Bitmap bitmap) {
		}

		public void remove(Bitmap bitmap) {
		}
	}

	/**
	 * Used by getDirty when the config is null.
	 */
	private static final Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.ARGB_8888;

}
