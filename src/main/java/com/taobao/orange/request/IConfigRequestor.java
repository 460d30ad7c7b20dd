package com.taobao.orange.request;

/**
 * One request to the config server; getResult() runs it on first use.
 */
public interface IConfigRequestor<T> {
    T getResult();

    boolean isSuccess();

    int getCode();

    String getMessage();
}
