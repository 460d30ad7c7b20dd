// Stand-in for the Ma barcode SDK entry (com.taobao.ma, not served): the decoding and encoding
// behind it are done by the served com.google.zxing:core.
package com.taobao.ma.core;

public class Ma {
    private static volatile boolean sInitialized;

    public static void init() {
        sInitialized = true;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }
}
