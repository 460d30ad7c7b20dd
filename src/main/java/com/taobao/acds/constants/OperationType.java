/*
 * Operation kinds ADD, UPDATE, DELETE, EXPIRE and OTHER, plus the lowercase upEnd and msg.
 */
package com.taobao.acds.constants;

public enum OperationType {
    ADD,
    UPDATE,
    DELETE,
    EXPIRE,
    OTHER,
    upEnd,
    msg,
}
