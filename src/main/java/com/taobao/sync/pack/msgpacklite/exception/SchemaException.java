/*
 * Checked exception, unlike ObjectTypeException, so callers must catch or declare it; constructors
 * pass message and cause to Exception.
 */
package com.taobao.sync.pack.msgpacklite.exception;

/**
 * 
 * 运行期生成POJO对象的异常
 * 
 */
public class SchemaException extends Exception {
	private static final long serialVersionUID = -3096023452310824633L;

	public SchemaException(String msg) {
		super(msg);
	}

	public SchemaException(Throwable t) {
		super(t);
	}

	public SchemaException(String msg, Throwable t) {
		super(msg, t);
	}

}
