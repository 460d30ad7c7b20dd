/*
 * Which WeChat destination a share goes to: session for friends or timeline for moments.
 */
package com.ut.share.utils;

public class Constants {
    public enum WEIXIN_SHARE_TYPE {
        WX_SHARE_TYPE_SESSION, WX_SHARE_TYPE_TIMELINE
    }
}
