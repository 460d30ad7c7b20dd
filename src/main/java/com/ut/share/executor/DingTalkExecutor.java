/*
 * DingTalk's executor: the shared TargetExecutor logic over a ShareDingTalkController, which
 * getDingTalk exposes.
 */
package com.ut.share.executor;

import com.ut.share.sdk.ShareDingTalkController;

public class DingTalkExecutor extends TargetExecutor<ShareDingTalkController> {
    public DingTalkExecutor() {
        super(new ShareDingTalkController());
    }

    public ShareDingTalkController getDingTalk() {
        return controller;
    }
}
