/*
 * Serializable QR code result with an activity flag, background URL and content, plus a success
 * flag and message, all with Lombok accessors.
 */
package com.taobao.need.acds.response;

import java.io.Serializable;

import lombok.Data;

@Data
public class QRCodeResponse implements Serializable {
	/** serialVersionUID. */
	private static final long serialVersionUID = 9120460571245933951L;
	
	/** 活动状态 */
	private boolean isAct;
	
	/** 背景地址 */
	private String backgroundUrl;
	
	/** 内容url */
	private String content;
	
	/**
	 * Defaults to true until a caller sets it false.
	 */
	private boolean success = true;
	
	/** 提示信息 */
	private String resultMessage;

}
