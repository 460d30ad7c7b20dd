/*
 * Receives the ImageResponse of an asynchronous image load.
 */
package com.taobao.phenix.impl;

public interface ImageResponseCallback {

	public void onResponse(ImageResponse imageResponse);
}
