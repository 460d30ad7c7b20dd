/*
 * Lombok-backed page of answer comments, with the commenting user, a timestamp, a count and status
 * fields.
 */
package com.taobao.need.acds.answer.response;

import com.taobao.need.acds.answer.dto.AnswerCommentDTO;
import com.taobao.need.acds.dto.BaseUserDTO;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class AnswerCommentResponse implements Serializable {
    private static final long serialVersionUID = 8477552796036315513L;
    private List<AnswerCommentDTO> comments;
    private Long commentId;
    private Long timestamp;
    private BaseUserDTO loginUser;
    /**
     * A boxed Boolean starting at true, read through getSuccess() rather than isSuccess(). hasNext
     * likewise starts false, while commentCnt stays null until set.
     */
    private Boolean success = true;
    private String resultMessage;
    private String errorCode;
    private Integer commentCnt;
    private Boolean hasNext = false;

}
