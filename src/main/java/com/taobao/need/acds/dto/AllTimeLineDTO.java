/*
 * A single timeline entry that can hold any recommended content: banners, one answer or a list of
 * answers, a need, a tag, pictures, a suggested user, answering users and a reason text. Lombok's
 * @Data generates the accessors for all of these fields.
 */
package com.taobao.need.acds.dto;

import com.taobao.need.acds.answer.dto.AnswerCardDTO;
import com.taobao.need.acds.answer.dto.AnswerTileDTO;

import lombok.Data;

import java.util.List;

@Data
public class AllTimeLineDTO extends TimeLineDTO {
    private static final long serialVersionUID = -6743984247971547747L;

    /**
     * banner列表
     */
    private List<BannerDTO> banners;

    /**
     * 推荐的回答
     */
    private AnswerCardDTO reply;

    /**
     * 推荐的主题
     */
    private NeedDTO need;

    /**
     * 建议的标签
     */
    private InterestDTO tag;

    /**
     * 推荐的图片
     */
    private List<AnswerTileDTO> suggestPics;

    /**
     * 推荐的用户
     */
    private BaseUserDTO suggestAccount;

    /**
     * 回答的用户（多个）
     */
    private List<BaseUserDTO> replyAccounts;

    /**
     * 推荐的原因
     */
    private String reason;

    /**
     * 回答列表
     */
    private List<AnswerCardDTO> replys;
}
