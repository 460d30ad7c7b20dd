/*
 * Abstract request that carries the method, the source URL, a host-derived hash, an error
 * listener, its queue, a sequence number, flags, a cache entry and an optional cache source.
 * Queues order requests by priority first and sequence second. Subclasses implement parseResponse
 * and deliverResponse, while errors go straight to the error listener. finish() returns the
 * request to its queue and logs slow requests.
 */
package com.taobao.phenix.volley.requests;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.taobao.phenix.decode.CacheEntry;
import com.taobao.phenix.intf.ImageSource;
import com.taobao.phenix.toolbox.Logger;
import com.taobao.phenix.volley.DefaultRetryPolicy;
import com.taobao.phenix.volley.Response;
import com.taobao.phenix.volley.RetryPolicy;
import com.taobao.phenix.volley.VolleyError;

import java.util.Collections;
import java.util.Map;

public abstract class Request<T> implements Comparable {

   private final int method;
   private final String url;
   private final int urlHash;
   private final Response.ErrorListener errorListener;
    private Object tag;
   private Integer sequence;
   private RequestQueue requestQueue;
   private boolean cacheable = true;
   private boolean canceled = false;
   private boolean delivered = false;
   private RetryPolicy retryPolicy;
   private long startTimeMs = 0L;
   private CacheEntry cacheEntry = null;
   // request hold image source from network or file cache
   private ImageSource source, cacheSource;

   /**
    * Casts without checking, so comparing against a non-Request throws ClassCastException.
    */
   @Override
   public int compareTo(Object other) {
      return this.compareByPriority((Request)other);
   }


   public interface Method {
      public static final int DEPRECATED_GET_OR_POST = -1;
      public static final int GET = 0;
      public static final int POST = 1;
      public static final int PUT = 2;
      public static final int DELETE = 3;
   }

   /**
    * urlHash is the hash of the URL's host. It stays 0 when the URL is empty, fails to parse, or
    * has no host, because the NullPointerException from a missing host is caught.
    */
   public Request(int method, ImageSource source, Response.ErrorListener errorListener) {
      this.method = method;
      this.source = source;
      this.url = source.getUrl();
      this.errorListener = errorListener;
      // Every request starts with the default retry policy until setRetryPolicy replaces it.
      this.setRetryPolicy(new DefaultRetryPolicy());
      int hashCode = 0;
      try {
          if(!TextUtils.isEmpty(url)) {
              hashCode = Uri.parse(url).getHost().hashCode();
          }
      } catch (Exception e) {

      }
      this.urlHash = hashCode;
   }

   public int getMethod() {
      return this.method;
   }

   public void setTag(Object src) {
      this.tag = src;
   }

   public Object getTag() {
      return this.tag;
   }


   public int getUrlHash(){
      return urlHash;
   }

   public void setRetryPolicy(RetryPolicy retryPolicy) {
      this.retryPolicy = retryPolicy;
   }

   /**
    * Records only the first start time; later calls keep it.
    */
   public void markStarted(String from) {
      if(this.startTimeMs == 0L) {
         this.startTimeMs = SystemClock.elapsedRealtime();
      }
   }


   /**
    * Logs only if at least 3000 ms have passed since startTimeMs: 3200 ms logs and 2900 ms does
    * not.
    */
   public void finish(String tag) {
      if(this.requestQueue != null) {
         this.requestQueue.finish(this);
      }

        final long threshold = 3000;
        long endTime = SystemClock.elapsedRealtime();
        long time = endTime - startTimeMs;
        if(time >= threshold){
            Logger.d("PHENIX.ALL", "[Volley] %d ms: %s", new Object[] { time, this.toString() });
        }
   }

   public void setRequestQueue(RequestQueue requestQueue) {
      this.requestQueue = requestQueue;
   }

   /**
    * compareByPriority unboxes sequence, so it must be set before the request is ordered.
    */
   public final void setSequence(int sequenceNumber) {
      this.sequence = sequenceNumber;
   }

   public String getUrl() {
      return this.url;
   }

   /**
    * The cache key is the URL itself.
    */
   public String getCacheKey() {
      return this.getUrl();
   }


   public void setCacheEntry(CacheEntry entry) {
      this.cacheEntry = entry;
   }

   public CacheEntry getCacheEntry() {
      return this.cacheEntry;
   }

   /**
    * Only sets the flag; whoever processes the request must check isCanceled.
    */
   public void cancel() {
      this.canceled = true;
   }

   public boolean isCanceled() {
      return this.canceled;
   }

   public Map<String, String> getHeaders() {
      return Collections.emptyMap();
   }

   public final boolean isCacheable() {
      return this.cacheable;
   }

   public Request.Priority getPriority() {
      return Priority.NORMAL;
   }

   public abstract Response<T> parseResponse(CacheEntry body);

   public void markDelivered() {
      this.delivered = true;
   }


   /**
    * With a null errorListener the error is dropped.
    */
   public void deliverError(VolleyError error) {
      if(this.errorListener != null) {
         this.errorListener.onErrorResponse(error);
      }

   }

   public abstract void deliverResponse(Response<T> response);

   public int compareByPriority(Request<T> other) {
      Request.Priority left = this.getPriority();
      Request.Priority right = other.getPriority();
      // Higher priority sorts first: HIGH (2) against NORMAL (1) gives 1 - 2 = -1. With equal
      // priority the lower sequence goes first, so 3 against 7 gives -4.
      return left == right ? this.sequence.intValue() - other.sequence.intValue() : right.ordinal() - left.ordinal();
   }

   /**
    * Produces "[X] " or "[ ] ", then the URL, the host hash in hex, the priority and the sequence.
    */
   public String toString() {
      String hashCode = "0x" + Integer.toHexString(this.getUrlHash());
      return (this.canceled?"[X] ":"[ ] ") + this.getUrl() + " " + hashCode + " " + this.getPriority()
              + " " + this.sequence;
   }

   public ImageSource getSource() {
      return source;
   }

    /**
     * True only when a cache source is set and its URL is non-empty.
     */
    public boolean hasCacheSource() {
        return (this.cacheSource != null && !TextUtils.isEmpty(cacheSource.getUrl()));
    }

    public void setCacheSource(ImageSource source) {
      this.cacheSource = source;
   }

   public ImageSource getCacheSource() {
      return cacheSource;
   }

   /**
    * compareByPriority relies on this declaration order, since it compares ordinals.
    */
   public static enum Priority {
      LOW,
      NORMAL,
      HIGH,
      IMMEDIATE;
   }
}
