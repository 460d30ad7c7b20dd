package com.taobao.acds.api.rpc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Schema version of an RPC interface, read together with @RpcGroup.
 * @see RpcGroup
 *
 */
@Target({ java.lang.annotation.ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface SchemaVersion {

	// Decimal string that RpcInvocationHandler parses with Long.valueOf. An empty value means the
	// request carries no version.
	String schemaVersion();
}
