// Stand-in for the Weex engine's image quality levels (the Weex engine is not served).
package com.taobao.weex.dom;

public enum WXImageQuality {
    ORIGINAL, LOW, NORMAL, HIGH, AUTO
}
