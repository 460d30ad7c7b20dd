/*
 * Describes one daily card for display: its titles, cover and content, the need it belongs to with
 * that need's details, a list of answer cards, a target date and two further ids. Lombok @Data
 * generates the accessors, equals, hashCode and toString.
 */
package com.taobao.need.acds.dto;

import com.taobao.need.acds.answer.dto.AnswerCardDTO;

import java.util.List;

import lombok.Data;

/**
 * 每日卡片信息
 */
@Data
public class YaoDailyDTO extends BaseDTO {

    private static final long serialVersionUID = -180711657185475704L;

    /**
     * 标题
     */
    private String title;

    /**
     * 标题前缀
     */
    private String prefixTitle;

    /**
     * 活动标题
     */
    private String activityTitle;

    /**
     * 封面
     */
    private String cover;

    /**
     * 内容
     */
    private String content;

    /**
     * This is a boxed Long, so it stays null until set, rather than defaulting to zero as a
     * primitive would.
     */
    private Long id;

    /**
     * 需求id
     */
    private Long needId;

    /**
     * 需求信息
     */
    private NeedDTO needDTO;

    /**
     * 回答列表 {@link AnswerCardDTO}
     */
    private List<AnswerCardDTO> answerList;

    /**
     * 目标日期
     */
    private Long targetDate;

    /**
     * 主页id
     */
    private Long ppid;

   /**
     * 子页面id
     */
    private Long spid;


}
