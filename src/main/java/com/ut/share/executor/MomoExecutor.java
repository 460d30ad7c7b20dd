/*
 * Momo's executor: the shared TargetExecutor logic over a ShareMomoController, which getMomo
 * exposes.
 */
package com.ut.share.executor;

import com.ut.share.sdk.ShareMomoController;

public class MomoExecutor extends TargetExecutor<ShareMomoController> {
    public MomoExecutor() {
        super(new ShareMomoController());
    }

    public ShareMomoController getMomo() {
        return controller;
    }
}
