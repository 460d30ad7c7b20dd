/*
 * Loads an image by URL with an expected total length and request headers, either blocking for the
 * ImageResponse or passing it to a callback.
 */
package com.taobao.phenix.intf;

import com.taobao.phenix.impl.ImageResponse;
import com.taobao.phenix.impl.ImageResponseCallback;

import java.util.Map;

public interface ILoader {

	public ImageResponse loadImage(String url, int totalLength, Map<String, String> inputHeaders);
	public void asyncLoadImage(String url, int totalLength, Map<String, String> inputHeaders, ImageResponseCallback callback);
}
