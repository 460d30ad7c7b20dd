// Stand-in for the Weex engine's checked exception (the Weex engine is not served).
package com.taobao.weex.common;

public class WXException extends Exception {
    public WXException(String message) {
        super(message);
    }
}
