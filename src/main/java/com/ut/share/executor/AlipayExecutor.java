/*
 * Alipay's executor: the shared TargetExecutor logic over a ShareAlipayController, which getAlipay
 * exposes.
 */
package com.ut.share.executor;

import com.ut.share.sdk.ShareAlipayController;

public class AlipayExecutor extends TargetExecutor<ShareAlipayController> {
    public AlipayExecutor() {
        super(new ShareAlipayController());
    }

    public ShareAlipayController getAlipay() {
        return controller;
    }
}
