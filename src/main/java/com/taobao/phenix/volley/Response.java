/*
 * Carries either a result or an error, made by the static factories. The intermediate flag and
 * memCacheKey stay mutable so that producers can tag a result after it is built. hasResult checks
 * only result, so success(null) reports false.
 */
package com.taobao.phenix.volley;

public class Response<T> {
   public final T result;
   public final VolleyError error;
   /**
    * When true, ImageLoader keeps the load in flight and expects more results from the same
    * request.
    */
   public boolean intermediate = false;

   public String memCacheKey;

   public static interface ErrorListener {
      public void onErrorResponse(VolleyError error);
   }

   public static interface Listener<T> {
      public void onResponse(Response<T> response);
   }

   public static <T> Response<T> success(T result) {
      return new Response(result, null);
   }

   public static <T> Response<T> error(VolleyError error) {
      return new Response(null, error);
   }

   protected Response(T result, VolleyError error) {
      this.result = result;
      this.error = error;
   }

   public boolean hasResult() {
      return this.result != null;
   }
}
