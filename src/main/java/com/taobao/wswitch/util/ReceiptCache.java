package com.taobao.wswitch.util;

import com.taobao.wswitch.model.ReceiptInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Receipts whose sending failed, added to a list in memory.
 */
public class ReceiptCache {
    private static final List<ReceiptInfo> receipts = new ArrayList<ReceiptInfo>();

    public static synchronized void addReceipt(ReceiptInfo info) {
        receipts.add(info);
    }
}
