package com.taobao.acds.core.processors.result;

/**
 * Outcome of a processor run: success, the error code and message.
 */
public class BaseProcessResult {
    public boolean success;
    public String errorCode;
    public String errorMsg;

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{success=" + success + ", errorCode=" + errorCode + ", errorMsg=" + errorMsg + "}";
    }
}
