/*
 * Wraps a subclass's request() so that it runs at most once per object, lazily, inside whichever
 * accessor is called first; later calls return the stored result, code and message.
 */
package com.taobao.orange.request;

import servicehost.ConfigServer;

/**
 * Runs the request once, on the first getResult/isSuccess call. Code 200 is success; -200 means
 * the server could not be reached.
 */
abstract class BaseRequestor<T> implements IConfigRequestor<T> {
    private boolean done;
    private T result;
    int code;
    String message = "";

    abstract T request();

    private synchronized void run() {
        if (done) {
            return;
        }
        // done is set before the online check, so an offline or failed attempt is never retried by
        // this object; a retry needs a new requestor.
        done = true;
        if (!ConfigServer.isOnline()) {
            code = -200;
            message = "network unavailable";
            return;
        }
        try {
            result = request();
            // A subclass may set its own code inside request(), such as 404, and that code is
            // kept; only an untouched 0 becomes 200.
            if (code == 0) {
                code = 200;
            }
        } catch (Exception e) {
            code = 500;
            message = e.toString();
        }
    }

    @Override
    public T getResult() {
        run();
        return result;
    }

    @Override
    public boolean isSuccess() {
        run();
        return code == 200;
    }

    @Override
    public int getCode() {
        run();
        return code;
    }

    @Override
    public String getMessage() {
        run();
        return message;
    }
}
