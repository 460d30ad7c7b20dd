package com.taobao.acds.api.rpc;

import com.taobao.sync.pack.msgpacklite.common.LoginType;
import com.taobao.sync.pack.msgpacklite.common.SerializeType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 服务API，方法
 * 
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface RpcAction {
	/**
	 * Action描述
	 */
	String action();

	/**
	 * 访问是否需要登录
	 */
	LoginType loginType() default LoginType.NEED_LOGIN;

        // 序列化类型
    SerializeType serializeType() default SerializeType.DEFAULT;

	/**
	 * 是否需要统一返回结构体
	 */
	boolean unit() default false;
}
