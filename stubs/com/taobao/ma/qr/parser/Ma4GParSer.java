// Stand-in for the Ma barcode SDK (com.taobao.ma, not served): 4G QR codes (recognised as plain QR here).
package com.taobao.ma.qr.parser;

import com.google.zxing.BarcodeFormat;
import com.taobao.ma.common.parser.MaParSer;
import com.taobao.ma.common.result.MaResult;
import com.taobao.ma.common.result.MaType;

public class Ma4GParSer extends MaParSer {
    @Override
    public MaResult parse(BarcodeFormat format, String text) {
        return format == BarcodeFormat.QR_CODE ? new MaResult(MaType.QR, text) : null;
    }
}
