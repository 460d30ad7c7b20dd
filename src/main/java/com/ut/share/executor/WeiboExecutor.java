/*
 * Weibo's executor: the shared TargetExecutor logic over a ShareWeiboController, which getWeibo
 * exposes.
 */
package com.ut.share.executor;

import com.ut.share.sdk.ShareWeiboController;

public class WeiboExecutor extends TargetExecutor<ShareWeiboController> {
    public WeiboExecutor() {
        super(new ShareWeiboController());
    }

    public ShareWeiboController getWeibo() {
        return controller;
    }
}
