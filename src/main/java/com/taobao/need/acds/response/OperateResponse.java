/*
 * Serializable operation result; Lombok @Data generates accessors, equals, hashCode and toString
 * for it.
 */
package com.taobao.need.acds.response;

import java.io.Serializable;

import lombok.Data;

@Data
public class OperateResponse implements Serializable {
	/** serialVersionUID. */
	private static final long serialVersionUID = 581913203323037006L;

	/**
	 * Starts true, so a new response reports success until a caller sets it false.
	 */
	private boolean success = true;
	
	/** 提示信息 */
	private String resultMessage;
	
	/** 错误码 */
	private String errorCode;
	
	/** 若改操作生成新内容 则返回相关id */
	private Long itemId;
}
