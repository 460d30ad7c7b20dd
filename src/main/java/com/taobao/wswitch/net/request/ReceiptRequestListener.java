/*
 * Handles the reply to a receipt request and holds the ReceiptInfo that the request reported. On
 * an API failure it puts that info back into ReceiptCache; on success it only logs.
 */
package com.taobao.wswitch.net.request;

import com.taobao.wswitch.util.ReceiptCache;
import com.taobao.wswitch.model.ReceiptInfo;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.common.util.TBSdkLog.LogEnable;
import mtopsdk.mtop.common.DefaultMtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 回执的onFinish回调实现
 */
class ReceiptRequestListener extends DefaultMtopCallback {

    private static final String TAG = "wswitch.ReceiptRequestListener";
    
    private ReceiptInfo receiptInfo;
    
    public ReceiptRequestListener(ReceiptInfo info) {
        receiptInfo = info;
    }

    @Override
    public void onFinished(MtopFinishEvent mtopFinishEvent,Object arg) {
        super.onFinished(mtopFinishEvent, arg);
        // An invalid event only logs a warning, and the receipt is not cached in that case.
        if (mtopFinishEvent == null || mtopFinishEvent.getMtopResponse() == null) {
            TBSdkLog.w(TAG, "[onFinished]invalid MtopFinishEvent or MtopResponse ");
            return;
        }
        TBSdkLog.d(TAG, "[onFinished]XcmdReceiptRequest onFinished");
        // get from mtop
        MtopResponse response = mtopFinishEvent.getMtopResponse();
        if (response.isApiSuccess()) {
            TBSdkLog.d(TAG, "[onFinished]xcmd detail receipt success!");
        } else {
            if (TBSdkLog.isLogEnable(LogEnable.DebugEnable)) {
                StringBuilder logContent = new StringBuilder();
                logContent.append("[onFinished]xcmd result receipt fail,detail:")
                    .append(response.getRetCode()).append(",").append(response.getRetMsg());
                TBSdkLog.d(TAG, logContent.toString());
            }
            // Only a reply that fails at the API level stores the receipt in the cache.
            ReceiptCache.addReceipt(this.receiptInfo);
        }
    }
}
