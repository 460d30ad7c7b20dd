/*
 * Carries the inputs for listing answer cards: a timestamp cursor, an offset and an answer id to
 * filter out, on top of the shared answer request fields.
 */
package com.taobao.need.acds.answer.request;

public class AnswerCardListRequest extends AbsAnswerRequest {
 
    private static final long serialVersionUID = -8093790563086596234L;
    private Long       answerTimestamp;    //时间戳
    /**
     * Shadows the inherited offset. The overriding getter and setter below read and write this
     * field, so the parent's offset stays at 0.
     */
    private int offset;
    private Long filterAnswerId;

	public Long getAnswerTimestamp() {
		return answerTimestamp;
	}

	public void setAnswerTimestamp(Long answerTimestamp) {
		this.answerTimestamp = answerTimestamp;
	}

	@Override
	public int getOffset() {
		return offset;
	}

	@Override
	public void setOffset(int offset) {
		this.offset = offset;
	}
	public Long getFilterAnswerId() {
		return filterAnswerId;
	}

	public void setFilterAnswerId(Long filterAnswerId) {
		this.filterAnswerId = filterAnswerId;
	}
}
