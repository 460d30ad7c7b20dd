/*
 * A process-wide registry mapping each platform to its one executor, built eagerly when the class
 * loads and not changed afterwards. Copy and Other get no entry, so lookups for them, and for
 * null, return null.
 */
package com.ut.share.executor;

import com.ut.share.SharePlatform;
import com.ut.share.utils.Constants;

import java.util.EnumMap;
import java.util.Map;

/**
 * One executor per platform (Copy and Other have none).
 */
public class ExecutorFactory {
    private static final ExecutorFactory INSTANCE = new ExecutorFactory();
    private final Map<SharePlatform, IShareExecutor> executors = new EnumMap<SharePlatform, IShareExecutor>(SharePlatform.class);

    private ExecutorFactory() {
        // Both WeChat entries are WeixinExecutors that differ only in share type: session for
        // friends and timeline for moments.
        executors.put(SharePlatform.Weixin, new WeixinExecutor(Constants.WEIXIN_SHARE_TYPE.WX_SHARE_TYPE_SESSION));
        executors.put(SharePlatform.WeixinPengyouquan, new WeixinExecutor(Constants.WEIXIN_SHARE_TYPE.WX_SHARE_TYPE_TIMELINE));
        executors.put(SharePlatform.SinaWeibo, new WeiboExecutor());
        executors.put(SharePlatform.Alipay, new AlipayExecutor());
        executors.put(SharePlatform.Momo, new MomoExecutor());
        executors.put(SharePlatform.DingTalk, new DingTalkExecutor());
    }

    public static ExecutorFactory getInstance() {
        return INSTANCE;
    }

    public IShareExecutor findExecutor(SharePlatform platform) {
        return platform == null ? null : executors.get(platform);
    }
}
