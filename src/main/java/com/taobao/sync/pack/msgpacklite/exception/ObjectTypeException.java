/*
 * Unchecked exception, so throwing methods need not declare it; three constructors mirror
 * RuntimeException's message, cause and combined forms.
 */
package com.taobao.sync.pack.msgpacklite.exception;

/**
 * <p>
 * 对象模型转换错误时抛出该异常
 * </p>
 * 
 */
public class ObjectTypeException extends RuntimeException {
	private static final long serialVersionUID = -3096013452310824633L;

	public ObjectTypeException(String msg) {
		super(msg);
	}

	public ObjectTypeException(Throwable t) {
		super(t);
	}

	public ObjectTypeException(String msg, Throwable t) {
		super(msg, t);
	}

}
