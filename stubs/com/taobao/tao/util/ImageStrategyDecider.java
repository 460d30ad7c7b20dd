// Stand-in for the image-strategy module (com.taobao.tao.util, not served): the real decider
// rewrites CDN URLs to a size and quality; this one hands the URL back as it is.
package com.taobao.tao.util;

import com.taobao.tao.image.ImageStrategyConfig;

public class ImageStrategyDecider {
    public static String decideUrl(String url, int width, int height, ImageStrategyConfig config) {
        return url;
    }
}
