package com.alibaba.wireless.security.framework.util;

/** A reflective call or field access of {@link Reflect} failed; the cause says why. */
public class ReflectException extends RuntimeException {
    public ReflectException(Throwable cause) {
        super(cause);
    }
}
