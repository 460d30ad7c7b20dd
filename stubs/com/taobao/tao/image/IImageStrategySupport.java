// Stand-in for the image-strategy module (com.taobao.tao.image, not served): what the module asks
// the app (config values, WebP support, network speed).
package com.taobao.tao.image;

public interface IImageStrategySupport {
    String getConfigString(String group, String key, String defaultValue);

    boolean isSupportWebP();

    boolean isNetworkSlow();
}
