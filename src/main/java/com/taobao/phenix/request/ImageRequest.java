/*
 * Holds one image load's settings and per-run state: the main source, an optional secondary
 * source, bit flags, target size, resize and sample settings, cancel and no-cache switches, a
 * statistics record and a callback. The size setters push the size into the source when the URI is
 * local. getCacheKey folds flags, size, resize mode and both sources into a key once and then
 * keeps it. copyFrom fills this request's statistics and stage costs from another request and
 * marks them duplicated. reset swaps in a fresh statistics record and callback under the object
 * lock, so the getters that share that lock never see a half-reset pair.
 */
package com.taobao.phenix.request;

import com.taobao.phenix.bitmap.BitmapProcessInspector;
import com.taobao.phenix.intf.RequestCallback;
import com.taobao.phenix.intf.ResetListener;
import com.taobao.phenix.listener.StageCostListener;
import com.taobao.rxm.request.RequestContext;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;

public class ImageRequest extends RequestContext {
    private final ImageSource imageSource;
    /**
     * Wall-clock milliseconds read once in the constructor; it never changes afterwards.
     */
    private final long startTime;
    private String tag;
    /**
     * Bit set that starts at 1, is changed only through updateFlags, and is written into the cache
     * key.
     */
    private int flags;
    private boolean cancelled;
    private boolean cacheOnly;
    private boolean noCache;
    private int width;
    private int height;
    private int resizeMode = 17;
    private int sizeLevel;
    private int sampleSize = 17;
    private RequestCallback callback;
    private ImageSource secondaryRequest;
    private boolean progressive = false;

    private Map<String, String> extraParams;
    /**
     * Null until the first getCacheKey call, then reused unchanged.
     */
    private String cacheKey;
    private long elapsedTime;
    private Future<?> future;
    /**
     * Replaced by reset under the object lock, which getStatistics also takes.
     */
    private ImageStatistics statistics;
    private boolean dispatched;
    private BitmapProcessInspector bitmapInspector;

    public ImageRequest(String path, com.taobao.phenix.cache.CacheKeyProvider cacheKey) {
        // Passes true for shouldPassTailer.
        this(path, cacheKey, true);
    }

    /**
     * creates a new request instance for the given path
     */
    public ImageRequest(String path, com.taobao.phenix.cache.CacheKeyProvider cacheKey, boolean shouldPassTailer) {
        super(shouldPassTailer);
        imageSource = new ImageSource(path, cacheKey);
        // Statistics and callback are built here and rebuilt the same way by reset.
        statistics = new ImageStatistics(imageSource);
        callback = new RequestCallback(this);
        startTime = System.currentTimeMillis();
        flags = 1;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public synchronized ImageStatistics getStatistics() {
        return statistics;
    }

    public int getFlags() {
        return flags;
    }

    public static boolean isAllowedSizeLevel(int imgFlags, int sizeLevel) {
        // A plain bit test: with imgFlags 6 (binary 110), sizeLevel 2 gives 2 and is allowed,
        // while sizeLevel 1 gives 0 and is not. A result with only the sign bit set is negative,
        // so it also counts as not allowed.
        return (imgFlags & sizeLevel) > 0;
    }

    public void updateFlags(boolean enable, int newFlags) {
        // Sets or clears exactly the bits in newFlags: starting from 1, updateFlags(true, 4) gives
        // 5, then updateFlags(false, 1) gives 4.
        if (enable)
            flags |= newFlags;
        else
            flags &= ~newFlags;
    }

    public boolean isProgressive() {
        return progressive;
    }

    /**
     * set the no-cache flag of the request
     */
    public void setNoCache(boolean noMemoryCache) {
        this.noCache = noMemoryCache;
    }

    /**
     * cancel the task
     */
    public void cancel() {
        // Only raises the flag; the stored future is left as it is.
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isNoCache() {
        return noCache;
    }

    public boolean isCacheOnly() {
        return cacheOnly;
    }

    private void applyLocalResize() {
        // Only local URIs get the size pushed into the source. Both current dimensions go
        // together, so after setWidth alone the height passed is still 0.
        if (UriInfo.isLocalUri(imageSource.getUriInfo())) {
            imageSource.setTargetSize(width, height);
        }
    }

    /**
     * set the image width
     */
    public void setWidth(int width) {
        this.width = width;
        applyLocalResize();
    }

    /**
     * set the image height
     */
    public void setHeight(int height) {
        this.height = height;
        applyLocalResize();
    }

    public int getSizeLevel() {
        return sizeLevel;
    }

    public int getSampleSize() {
        return sampleSize;
    }

    public void setSampleSize(int sampleSize) {
        this.sampleSize = sampleSize;
    }

    /**
     * set the resize mode, which is part of the cache key
     */
    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }

    public int getResizeMode() {
        return resizeMode;
    }

    public synchronized RequestCallback getCallback() {
        return callback;
    }

    public BitmapProcessInspector getBitmapInspector() {
        return bitmapInspector;
    }

    /**
     * builds the cache key once from flags, size, resize mode and the sources
     */
    @Override
    public synchronized String getCacheKey() {
        // The key is built on the first call only, so changes made later to flags, size, resize
        // mode or the secondary source do not change it.
        if (cacheKey == null) {
            String sourceId = imageSource.getId();
            StringBuilder sb = new StringBuilder(30 + sourceId.length());
            // With flags 1, width 100, height 200, resize mode 17, source id abc and type 2, this
            // yields A1#Sfalse#Cfalse#W100#H200#O17#P1abc2#P2. The #S part is always false.
            sb
                    .append("A").append(flags).append("#S").append(false)
                    .append("#C").append(cacheOnly).append("#W").append(width)
                    .append("#H").append(height).append("#O").append(resizeMode)
                    .append("#P1").append(sourceId).append(imageSource.getType())
                    .append("#P2");
            // The secondary source's id and type come after #P2, so requests that differ only in
            // it get different keys.
            if (secondaryRequest != null) {
                sb.append(secondaryRequest.getId()).append(secondaryRequest.getType());
            }
            cacheKey = sb.substring(0);
        }
        return cacheKey;
    }

    public String getSourceKey() {
        return imageSource.getKey();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public String getSourcePath() {
        return imageSource.getPath();
    }

    public String getSourceId() {
        return imageSource.getId();
    }

    public int getSourceType() {
        return imageSource.getType();
    }

    public ImageSource getImageSource() {
        return imageSource;
    }

    public void clearSecondaryRequest() {
        secondaryRequest = null;
    }

    public ImageSource getSecondaryRequest() {
        return secondaryRequest;
    }

    public void setSecondaryRequest(String path, com.taobao.phenix.cache.CacheKeyProvider cacheKey) {
        secondaryRequest = new ImageSource(path, cacheKey);
    }

    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    public void putExtraParam(String key, String value) {
        // The map is made on the first put and handed to the current statistics, so later puts
        // also show in its extras.
        if (extraParams == null) {
            extraParams = new HashMap<String, String>();
            statistics.setExtras(extraParams);
        }

        extraParams.put(key, value);
    }

    public synchronized Future<?> getFuture() {
        return future;
    }

    public synchronized void setFuture(Future<?> future) {
        this.future = future;
    }

    public Map<Class, Long> getStageCosts() {
        // Without a listener a new empty map is returned each time, so anything written into it is
        // not kept.
        if (getListener() == null) {
            return new HashMap<Class, Long>();
        }
        // A listener that is not a StageCostListener makes this cast throw ClassCastException.
        return ((StageCostListener) getListener()).getStageCosts();
    }

    @Override
    public void copyFrom(RequestContext copyFrom) {
        ImageRequest from = (ImageRequest) copyFrom;
        ImageStatistics fromState = from.getStatistics();
        // Marks this run as served from another request's result.
        statistics.setDuplicated(true);
        statistics.setFromType(fromState.getFromType());
        // getImageType on the other record may first derive the type from its source's extension.
        statistics.setImageType(fromState.getImageType());
        statistics.setSize(fromState.getSize());
        Map<Class, Long> currentStageCosts = getStageCosts();
        for (Map.Entry<Class, Long> entry : from.getStageCosts().entrySet()) {
            // Costs this request already has win; only stage classes it lacks are copied over.
            if (!currentStageCosts.containsKey(entry.getKey())) {
                currentStageCosts.put(entry.getKey(), entry.getValue());
            }
        }
    }

    public void setDispatched(boolean dispatched) {
        this.dispatched = dispatched;
    }

    public boolean isDispatched() {
        return dispatched;
    }

    public void reset(final ResetListener listener) {
        // Statistics, callback and the dispatched flag are replaced together under the lock that
        // getStatistics and getCallback also take.
        synchronized (this) {
            statistics = new ImageStatistics(imageSource);
            callback = new RequestCallback(this);
            dispatched = false;
        }
        // The listener runs outside the lock after the state is replaced; a null listener throws
        // only then.
        listener.onReset();
    }

}
