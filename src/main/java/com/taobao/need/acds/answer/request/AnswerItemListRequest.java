/*
 * Carries the inputs for listing answer items: an offset, the need owner's user id and a record
 * id, added to the shared answer request fields.
 */
package com.taobao.need.acds.answer.request;

import java.io.Serializable;

public class AnswerItemListRequest extends AbsAnswerRequest implements Serializable {
 
	private static final long serialVersionUID = -6900636797324932479L;
	/**
	 * Hides the parent's offset. The overrides use only this field, so a value set here never
	 * reaches the inherited one.
	 */
	private int offset;
    private Long needUserId;
    private Long recordId;

	@Override
	public int getOffset() {
		return offset;
	}
	
	@Override
	public void setOffset(int offset) {
		this.offset = offset;
	}
	

	public Long getNeedUserId() {
		return needUserId;
	}

	public void setNeedUserId(Long needUserId) {
		this.needUserId = needUserId;
	}

	public Long getRecordId() {
		return recordId;
	}

	public void setRecordId(Long recordId) {
		this.recordId = recordId;
	}
	
}
