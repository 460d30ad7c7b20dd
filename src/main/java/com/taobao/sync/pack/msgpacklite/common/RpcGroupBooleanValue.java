/*
 * Three-state value for RpcGroup.unit, which defaults to DEFAULT.
 */
package com.taobao.sync.pack.msgpacklite.common;

public enum RpcGroupBooleanValue {
    DEFAULT,
    TRUE,
    FALSE
}
