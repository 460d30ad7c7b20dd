/*
 * Coalesces image loads on the main thread by a key built from target size and URL. load() either
 * attaches the caller's ImageContainer to a load already in inFlightRequests or enqueues a new
 * ImageRequest and records it there. deliverResponse and deliverError move a load into
 * completedLoads, and putCompleted posts at most one delayed batch runnable on the main handler to
 * hand results to listeners. ImageContainer.cancel removes its listener from whichever map holds
 * the key. load must run on the main thread, since inFlightRequests is a plain HashMap with no
 * locking.
 */
package com.taobao.phenix.toolbox;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.taobao.phenix.decode.ImageResult;
import com.taobao.phenix.intf.ImageSource;
import com.taobao.phenix.intf.PhenixConfig;
import com.taobao.phenix.volley.Response;
import com.taobao.phenix.volley.VolleyError;
import com.taobao.phenix.volley.requests.ImageRequest;
import com.taobao.phenix.volley.requests.Request;
import com.taobao.phenix.volley.requests.RequestQueue;

import java.util.HashMap;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ImageLoader {
    /**
     * Delay in milliseconds before the batch runnable runs, so results that arrive within that
     * window are handed over in one pass.
     */
    private int dispatchDelay = 100;
    private final RequestQueue requestQueue;
    // 存下本地发起的请求，相同URL表明请求中一个请求
    private final HashMap<String, PendingLoad> inFlightRequests = new HashMap<String, PendingLoad>();
    // 存下本地完成的request回来的结果和所有监听者
    final ConcurrentHashMap<String, PendingLoad> completedLoads = new ConcurrentHashMap();
    /**
     * Bound to the main looper, so the batch runnable runs on the same thread that load and cancel
     * require.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // 轮训任务，用于从completedLoads中取出request结果返回给请求者
    Runnable pendingRunnable;

    public ImageLoader(RequestQueue queue) {
        this.requestQueue = queue;
    }

    /**
     * Returns a container that identifies this caller in the load's listener queue, and that
     * cancel() later uses. When isImmediate is false, the listener first gets a success with a
     * null result and the flag true, before any request work.
     */
    public ImageContainer load(ImageSource source, ImageSource cacheSource, boolean isImmediate,
                               ImageListener listener, int targetWidth, int targetHeight) {
        checkMainThread();

        String imageUrl = source.getUrl();
        // For example, width 100, height 200 and URL u give "#W100#H200u", so one URL at two sizes
        // makes two separate loads.
        final String cacheKey = buildCacheKey(imageUrl, targetWidth, targetHeight);

        // create holder for this listener
        ImageContainer imageContainer = new ImageContainer(null, imageUrl, cacheKey, listener);

        if (!isImmediate) {
            listener.onResponse(Response.success((ImageResult) null), true);
        }

        // A duplicate key joins the existing load: no new request is made and the monitor is not
        // told again.
        PendingLoad pendingLoad = inFlightRequests.get(cacheKey);
        if (pendingLoad != null) {
            Logger.d("PHENIX.ALL", "[Volley] the same url:%s", imageUrl);
            pendingLoad.addListener(imageContainer);
            return imageContainer;
        }

        if (PhenixConfig.instance().getMonitor() != null) {
            PhenixConfig.instance().getMonitor().onStartDispatchCache(imageUrl);
        }

        // The listeners carry the cache key so that results find this key's entry again; bitmaps
        // are decoded as RGB_565.
        Request<ImageResult> newRequest = new ImageRequest(source, new LoadResponseListener(this, cacheKey),
                targetWidth, targetHeight, Bitmap.Config.RGB_565, new LoadErrorListener(this, cacheKey));
        newRequest.setCacheSource(cacheSource);
        Logger.d("PHENIX.ALL", "[Volley] set tag for newRequest:%s", imageUrl);
        newRequest.setTag(imageUrl);

        requestQueue.add(newRequest);
        // Later calls to deliverResponse, deliverError, load and cancel all find the load through
        // this entry.
        inFlightRequests.put(cacheKey, new PendingLoad(newRequest, imageContainer));

        return imageContainer;
    }

    /**
     * An intermediate response leaves the load in flight, so further results for the request still
     * find it and new callers can still join. A final response removes it. The stored response
     * replaces any earlier intermediate one. If the key was already cancelled and removed, the
     * response is dropped.
     */
    private void deliverResponse(String cacheKey, Response<ImageResult> response) {
        PendingLoad load = null;
        Logger.i("PHENIX.ALL",
                "[Load] imageRequest callback on response data arrival\n" +
                        "isImmediate:" + false + " intermediate:%s result:%s memCacheKey4Intermediate" +
                        ":%s",
                response.intermediate, response.result, response.memCacheKey);

        if(response.intermediate) {
            load = this.inFlightRequests.get(cacheKey);
        } else {
            load = this.inFlightRequests.remove(cacheKey);
        }

        if (load != null) {
            load.setResponse(response);
            putCompleted(cacheKey, load);
        }

    }

    /**
     * Any error ends the load, and the error is queued for the batch just like a response.
     */
    private void deliverError(String cacheKey, VolleyError error) {
        PendingLoad pendingLoad = this.inFlightRequests.remove(cacheKey);
        if (pendingLoad != null) {
            pendingLoad.setError(error);
            putCompleted(cacheKey, pendingLoad);
        }
    }

    /**
     * If a different load for the same key is still waiting in completedLoads, its listeners are
     * merged in before it is replaced, so nobody waiting is lost. When an intermediate and then a
     * final result come from the same load, no merge happens.
     */
    private void putCompleted(String cacheKey, PendingLoad pendingLoad) {
        PendingLoad previousPendingLoad = this.completedLoads.get(cacheKey);

        if (previousPendingLoad != null && previousPendingLoad != pendingLoad) {
            pendingLoad.addAllListeners(previousPendingLoad.listeners);
        }

        this.completedLoads.put(cacheKey, pendingLoad);

        // Only one batch runnable is posted at a time; completions inside the delay window just
        // update the map.
        if (this.pendingRunnable == null) {
            this.pendingRunnable = new BatchResponseRunnable(this);
            this.mainHandler.postDelayed(pendingRunnable, dispatchDelay);
        }
    }

    private void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("ImageLoader must be invoked from the main thread.");
        }
    }

    private static String buildCacheKey(String url, int width, int height) {
        return new StringBuilder(12 + url.length()).append("#W").append(width).append("#H").append(
                height).append(url).toString();
    }

    /**
     * Holds one request, the containers waiting on it, and the latest response or error for the
     * batch to deliver.
     */
    class PendingLoad {
        private final Request<?> request;
        private Response<ImageResult> response;
        private VolleyError error;
        final ConcurrentLinkedQueue<ImageContainer> listeners;

        public void setResponse(Response<ImageResult> response) {
            this.response = response;
        }

        public Response<ImageResult> getResponse() {
            return this.response;
        }

        public PendingLoad(Request<?> request, ImageContainer imageContainer) {
            this.listeners = new ConcurrentLinkedQueue();
            this.request = request;
            this.listeners.add(imageContainer);
        }

        public void setError(VolleyError error) {
            this.error = error;
        }

        public VolleyError getError() {
            return this.error;
        }

        public void addListener(ImageContainer imageContainer) {
            this.listeners.add(imageContainer);
        }

        public void addAllListeners(Queue<ImageContainer> fromListeners) {
            if (fromListeners != null && fromListeners != listeners) {
                this.listeners.addAll(fromListeners);
            }
        }

        /**
         * Returns true and cancels the request once the last container leaves; cancelling only
         * sets the request's flag.
         */
        public boolean removeListener(ImageContainer container) {
            boolean isNoListener = false;
            this.listeners.remove(container);
            if (listeners.isEmpty()) {
                this.request.cancel();
                isNoListener = true;
            }
            return isNoListener;
        }
    }

    public static interface ImageCache {
        public Bitmap getBitmap(String url);

        public void putBitmap(String url, Bitmap bitmap);
    }

    /**
     * Errors arrive through the inherited onErrorResponse; successes come with the isImmediate
     * flag.
     */
    public static interface ImageListener extends Response.ErrorListener {
        public void onResponse(Response<ImageResult> response, boolean isImmediate);
    }

    /**
     * ImageContainer does not override equals, so it is removed from listener queues by identity;
     * cancelling one caller does not affect others that asked for the same key.
     */
    public class ImageContainer {
        private Bitmap bitmap;
        private final String url;
        private final String cacheKey;
        final ImageListener listener;

        public ImageContainer(Bitmap bitmap, String url, String cacheKey, ImageListener listener) {
            this.bitmap = bitmap;
            this.url = url;
            this.cacheKey = cacheKey;
            this.listener = listener;
        }

        /**
         * A container with a null listener does nothing. Otherwise it looks in the in-flight loads
         * first, then in the completed loads waiting for the batch.
         */
        public void cancel() {
            if (this.listener != null) {
                PendingLoad pendingLoad = ImageLoader.this.inFlightRequests.get(this.cacheKey);
                if (pendingLoad != null) {
                    boolean hasNoListener = pendingLoad.removeListener(this);
                    if (hasNoListener) {
                        // Dropping the entry makes the next load for this key start a fresh
                        // request instead of joining a cancelled one.
                        ImageLoader.this.inFlightRequests.remove(this.cacheKey);
                    }
                } else {
                    pendingLoad = ImageLoader.this.completedLoads.get(cacheKey);
                    if (pendingLoad != null) {
                        pendingLoad.removeListener(this);
                        // An emptied completed entry is dropped, so the batch has nothing left to
                        // deliver for this key.
                        if (pendingLoad.listeners.isEmpty()) {
                            ImageLoader.this.completedLoads.remove(this.cacheKey);
                        }
                    }
                }
            }
        }

        public String getUrl() {
            return this.url;
        }
    }
}
