/*
 * Constants accepted by RpcParam.value on annotated method parameters.
 */
package com.taobao.sync.pack.msgpacklite.common;

public enum RpcParamReflect {

    userId,
    deviceId,
    appKey,
    appVersion
}
