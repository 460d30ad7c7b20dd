/*
 * VolleyError subtype for parse failures, built from a response, a cause, or nothing.
 */
package com.taobao.phenix.volley;

public class ParseError extends VolleyError {
    public ParseError(NetworkResponse response) {
        super(response);
    }

    public ParseError() {
    }

    public ParseError(Throwable cause) {
        super(cause);
    }
}
