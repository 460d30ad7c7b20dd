// Stand-in for fastjson's JSONException (outside library): thrown by the JSON stand-in on bad input.
package com.alibaba.fastjson;

public class JSONException extends RuntimeException {
    public JSONException(String message) {
        super(message);
    }

    public JSONException(String message, Throwable cause) {
        super(message, cause);
    }
}
