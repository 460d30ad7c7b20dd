package com.ut.share;

/**
 * Where content can be shared to.
 */
public enum SharePlatform {
    SinaWeibo, Weixin, WeixinPengyouquan, Alipay, Momo, DingTalk, Copy, Other
}
