// Stand-in for the Ma barcode SDK (com.taobao.ma, not served): turns a decoded code into a result
// of its kind; returns null when the code is not of its kind.
package com.taobao.ma.common.parser;

import com.google.zxing.BarcodeFormat;
import com.taobao.ma.common.result.MaResult;

public abstract class MaParSer {
    public abstract MaResult parse(BarcodeFormat format, String text);
}
