/*
 * Adds no fields; it gives the inherited need-request fields their own type.
 */
package com.taobao.need.acds.request;

public class NeedOperateRequest extends AbsNeedRequest {

	private static final long serialVersionUID = 5179306182742950143L;

}
