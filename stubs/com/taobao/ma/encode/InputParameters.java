// Stand-in for the Ma barcode SDK encoder input (com.taobao.ma, not served).
package com.taobao.ma.encode;

public abstract class InputParameters {
    public final int width;
    public final String text;

    protected InputParameters(int width, String text) {
        this.width = width;
        this.text = text;
    }

    /** A plain QR code of width x width pixels. */
    public static class Gen0InputParameters extends InputParameters {
        public Gen0InputParameters(int width, String text) {
            super(width, text);
        }
    }
}
