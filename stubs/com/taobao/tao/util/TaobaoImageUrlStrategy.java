// Stand-in for the image-strategy module (com.taobao.tao.util, not served): picture quality levels.
package com.taobao.tao.util;

public class TaobaoImageUrlStrategy {
    public enum ImageQuality {
        q50, q60, q75, q90, non
    }
}
