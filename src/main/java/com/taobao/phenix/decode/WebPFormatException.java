package com.taobao.phenix.decode;

/**
 * The data claimed to be WebP but its header gives no usable size.
 */
public class WebPFormatException extends Exception {
    public WebPFormatException() {
        super("invalid WebP header");
    }
}
