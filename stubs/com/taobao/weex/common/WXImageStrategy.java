// Stand-in for the Weex engine's image options (the Weex engine is not served).
package com.taobao.weex.common;

public class WXImageStrategy {
    public boolean isClipping;
    public boolean isSharpen;
}
