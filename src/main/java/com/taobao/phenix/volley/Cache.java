/*
 * Contract for a cache of request data. Entries are looked up by request or by image source,
 * stored from a stream or from a byte array with a result code, and removed by key.
 */
package com.taobao.phenix.volley;

import com.taobao.phenix.decode.CacheEntry;
import com.taobao.phenix.intf.ImageSource;
import com.taobao.phenix.volley.requests.Request;

import java.io.InputStream;

public interface Cache {
    public CacheEntry getEntry(Request request);

    public CacheEntry getBestEntry(Request request);

    public CacheEntry getEntry(ImageSource source);

    public boolean put(Request request, InputStream inputStream) throws Exception;

    public boolean put(Request request, byte[] bytes, int byteLength, int resultCode);

    public void remove(String cacheKey);

    public void clear();

    public Object hasCategorys(String url);

    public void initialize();
}
