/*
 * An applink error that carries either a TBAppLinkExceptionCode with its message, or a free
 * message with a null code.
 */
package com.taobao.applink.exception;

public class TBAppLinkException extends Exception {
    private final TBAppLinkExceptionCode code;

    public TBAppLinkException(TBAppLinkExceptionCode code) {
        super(code.getMessage());
        this.code = code;
    }

    public TBAppLinkException(String message) {
        super(message);
        this.code = null;
    }

    public TBAppLinkExceptionCode getCode() {
        return code;
    }
}
