/*
 * Describes an upload request: its connection target, its body, and how received headers plus a
 * byte range are turned into a response paired with an integer.
 */
package com.brinoro.implement.action;

import android.support.annotation.NonNull;
import android.util.Pair;

import com.brinoro.implement.connection.ConnectionTarget;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

public interface IActionRequest {

    @Retention(RetentionPolicy.SOURCE)
    @interface Definition{
    }

    String PUT = "put";
    String POST = "post";
    String PATCH = "patch";

    ConnectionTarget getTarget();

    ActionRequestBody getRequestContent();

    @NonNull
    Pair<IActionResponse, Integer> divide(Map<String,String> headers, byte[] buffer, int offset, int length);
}
