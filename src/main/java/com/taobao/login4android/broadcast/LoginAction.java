package com.taobao.login4android.broadcast;

/**
 * Login broadcasts; each is sent with its name as the intent action, so receivers read it back
 * with valueOf(intent.getAction()).
 */
public enum LoginAction {
    NOTIFY_LOGIN_SUCCESS,
    NOTIFY_LOGIN_FAILED,
    NOTIFY_LOGIN_CANCEL,
    NOTIFY_LOGOUT,
    NOTIFY_LOGINBYKEY_SUCCESS,
    NOTIFY_LOGINBYKEY_FAILED,
    NOTIFY_REFRESH_COOKIES
}
