// Stand-in for the Weex engine's render modes (the Weex engine is not served).
package com.taobao.weex.common;

public enum WXRenderStrategy {
    APPEND_ASYNC, APPEND_ONCE
}
