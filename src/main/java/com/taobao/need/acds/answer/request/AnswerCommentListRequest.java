package com.taobao.need.acds.answer.request;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Lists the comments of an answer (paged by commentId and commentTimestamp), and publishes one
 * (commentText, replying to parentUserId).
 */
@Data
@EqualsAndHashCode(callSuper=false)
public class AnswerCommentListRequest extends AbsAnswerRequest {
    private static final long serialVersionUID = -3924417603751093236L;
    private Long answerUserId;
    private Long parentUserId;
    private long commentTimestamp;
    private String commentText;
}
