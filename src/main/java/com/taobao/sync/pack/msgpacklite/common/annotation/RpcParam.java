package com.taobao.sync.pack.msgpacklite.common.annotation;

import com.taobao.sync.pack.msgpacklite.common.RpcParamReflect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 服务调用通过反射传入Method的参数
 * 
 */
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface RpcParam {

	/**
	 * 通过类型定义确定如何从环境中反射出参数
	 */
	RpcParamReflect value();
}
