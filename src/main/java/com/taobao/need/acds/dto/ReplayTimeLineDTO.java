/*
 * Extends TimeLineDTO with a reply card, a need and a reason; Lombok equality ignores the
 * inherited fields because callSuper is false.
 */
package com.taobao.need.acds.dto;

import com.taobao.need.acds.answer.dto.AnswerCardDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 回复时间轴
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class ReplayTimeLineDTO extends TimeLineDTO {

    private static final long serialVersionUID = 4139587828858949425L;
    private AnswerCardDTO reply;

    private NeedDTO need;

    // 结束需求原因
    private String reason;
}
