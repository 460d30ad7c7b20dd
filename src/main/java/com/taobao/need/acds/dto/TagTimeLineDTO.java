/*
 * Timeline entry that adds a tag and suggested answer pictures to TimeLineDTO.
 */
package com.taobao.need.acds.dto;

import com.taobao.need.acds.answer.dto.AnswerTileDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * Equality and hashing ignore inherited TimeLineDTO fields and compare only tag and suggestPics.
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class TagTimeLineDTO extends TimeLineDTO {

    private static final long serialVersionUID = -3129467583641557113L;

    /**
     * tag信息.
     */
    private InterestDTO tag;

    /** 推荐图 */
    private List<AnswerTileDTO> suggestPics;

}
