package com.ut.share;

import com.ut.share.executor.ExecutorFactory;
import com.ut.share.executor.IShareExecutor;

import java.util.Map;

/**
 * Registers the app's identity (app key / app id) with a platform's executor.
 */
public class ShareAppRegister {
    public static void registerApp(SharePlatform platform, Map<String, String> params) {
        IShareExecutor executor = ExecutorFactory.getInstance().findExecutor(platform);
        if (executor != null && params != null) {
            executor.register(params);
        }
        // WeChat friends and moments share one registration.
        if (platform == SharePlatform.Weixin) {
            IShareExecutor moments = ExecutorFactory.getInstance().findExecutor(SharePlatform.WeixinPengyouquan);
            if (moments != null && params != null) {
                moments.register(params);
            }
        }
    }
}
