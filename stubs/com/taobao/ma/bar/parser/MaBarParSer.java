// Stand-in for the Ma barcode SDK (com.taobao.ma, not served): one-dimensional codes (products by
// EAN/UPC, parcels by CODE 128/39, medicines by CODE 128 starting with 8).
package com.taobao.ma.bar.parser;

import com.google.zxing.BarcodeFormat;
import com.taobao.ma.common.parser.MaParSer;
import com.taobao.ma.common.result.MaResult;
import com.taobao.ma.common.result.MaType;

public class MaBarParSer extends MaParSer {
    @Override
    public MaResult parse(BarcodeFormat format, String text) {
        switch (format) {
            case EAN_13:
            case EAN_8:
            case UPC_A:
            case UPC_E:
                return new MaResult(MaType.PRODUCT, text);
            case CODE_128:
                if (text.length() == 20 && text.startsWith("8")) {
                    return new MaResult(MaType.MEDICINE, text);
                }
                return new MaResult(MaType.EXPRESS, text);
            case CODE_39:
            case CODE_93:
            case ITF:
            case CODABAR:
                return new MaResult(MaType.EXPRESS, text);
            default:
                return null;
        }
    }
}
