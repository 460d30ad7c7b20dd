/*
 * Pairs an answer's detail with its comment list for rendering. Unlike the other responses it has
 * no success or error fields, and both fields remain null until their setters run.
 */
package com.taobao.need.acds.answer.response;

import com.taobao.need.acds.answer.dto.AnswerCommentDTO;
import com.taobao.need.acds.answer.dto.AnswerDetailDTO;

import java.io.Serializable;
import java.util.List;

public class AnswerDetailRenderResponse implements Serializable {
    private static final long serialVersionUID = 6590417004427153933L;
    private AnswerDetailDTO answerDetail;
    private List<AnswerCommentDTO> commentList;
	public AnswerDetailDTO getAnswerDetail() {
		return answerDetail;
	}
	public void setAnswerDetail(AnswerDetailDTO answerDetail) {
		this.answerDetail = answerDetail;
	}
	public List<AnswerCommentDTO> getCommentList() {
		return commentList;
	}
	/**
	 * Keeps the caller's list reference itself rather than a copy.
	 */
	public void setCommentList(List<AnswerCommentDTO> commentList) {
		this.commentList = commentList;
	}
    
    
}
