package com.taobao.sync.pack.msgpacklite.common;

/**
 * Whether a call needs a signed-in user; DEFAULT takes the group's setting.
 */
public enum LoginType {
    DEFAULT,
    NEED_LOGIN,
    NO_LOGIN
}
