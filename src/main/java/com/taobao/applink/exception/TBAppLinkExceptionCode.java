/*
 * Applink error kinds, each with the fixed message that TBAppLinkException(code) uses as its
 * exception message.
 */
package com.taobao.applink.exception;

public enum TBAppLinkExceptionCode {
    NULL_POINT("a required argument is null"),
    PARAM_ILLEGAL("illegal parameter"),
    H5URL_ILLEGAL("illegal h5 url"),
    ITEMID_ILLEGAL("illegal item id"),
    SHOPID_ILLEGAL("illegal shop id");

    private final String message;

    TBAppLinkExceptionCode(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
