/*
 * Serializable data object for one comment on an answer, holding commenter, parent commenter,
 * text, picture and ids. Lombok generates its accessors.
 */
package com.taobao.need.acds.answer.dto;

import com.taobao.need.acds.dto.BaseUserDTO;
import com.taobao.need.acds.dto.PictureDTO;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class AnswerCommentDTO implements Serializable {
    private static final long serialVersionUID = 6835347944817559831L;
    /**
     * These ids are boxed Longs and may be null, while time is primitive and defaults to zero.
     */
    private Long commentId;
    private List<String> needKeywords;
    private String commentContent;
    private BaseUserDTO commenter;
    private BaseUserDTO parentCommenter;
    private Long replyId;
    private Long replyUserId;
    private Long needId;
    private long time;
    private PictureDTO pic;
}
