// Stand-in for the Ma barcode SDK (com.taobao.ma, not served): kinds of codes.
package com.taobao.ma.common.result;

public enum MaType {
    PRODUCT, EXPRESS, MEDICINE, QR, TB_ANTI_FAKE, GEN3, DM
}
