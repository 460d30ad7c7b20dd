package com.taobao.acds.api.rpc;

import com.taobao.sync.pack.msgpacklite.common.LoginType;
import com.taobao.sync.pack.msgpacklite.common.RpcGroupBooleanValue;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 服务API，分组
 * 
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface RpcGroup {

    /**
     * Group Name
     */
    String group();

    /**
     * 访问是否需要登录
     */
    LoginType loginType() default LoginType.DEFAULT;
    
    /**
     * 是否需要统一返回结构体
     */
    RpcGroupBooleanValue unit() default RpcGroupBooleanValue.DEFAULT;
}
