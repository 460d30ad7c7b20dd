/*
 * Serializable data object for an answer: its author, content, pictures, comments, counters, flags
 * and related ids. Lombok @Data generates accessors, equals, hashCode and toString.
 */
package com.taobao.need.acds.answer.dto;

import com.taobao.need.acds.annotation.Highlight;
import com.taobao.need.acds.dto.BaseDTO;
import com.taobao.need.acds.dto.BaseUserDTO;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class AnswerCardDTO extends BaseDTO implements Serializable {
    private static final long serialVersionUID = -1642083674587572866L;
    private BaseUserDTO owner;
    /**
     * Marked for highlighting; isList keeps its default of false, so content is treated as a
     * single value.
     */
    @Highlight
    private String content;
    private List<AnswerTileDTO> pics;
    private List<String> needKeywords;
    private List<AnswerCommentDTO> commentList;
    private long needId;
    private long needUserId;
    private long userId;
    private long replyId;
    private int likeCount;
    private int unLikeCount;
    private int commentCount;
    /**
     * Lombok names the getter for a primitive boolean field starting with "is" isLiked() and the
     * setter setLiked().
     */
    private boolean isLiked;
    private boolean isUnLiked;
    private long time;
    private boolean hidden;
    private String shareUrl;
    private boolean essence;
    private boolean hongbao;
    /**
     * Boxed Integer, so unlike the primitive counters it can be null when unset.
     */
    private Integer score1;
    private String actionUrl;
    private long pid;
}
