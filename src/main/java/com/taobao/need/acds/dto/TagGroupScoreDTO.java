/*
 * Serializable carrier for one scored group of tags: its identity, type, display colours and
 * logos, the group score, and the scored tags it holds in tagList. Lombok @Data generates its
 * accessors.
 */
package com.taobao.need.acds.dto;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class TagGroupScoreDTO implements Serializable {

    /**
     * Fixed so that serialized forms stay compatible across builds.
     */
    private static final long serialVersionUID = -5870083573319956766L;

    /** tag组名称 */
    private String name;

    /** 颜色 */
    private String color;

    /** tag组类型 */
    private Integer type;

    /** 标签组id */
    private Long groupId;

    /** 组评分 */
    private Double score;

    /** 图片 */
    private String logo;

    /**
     * tag list
     */
    private List<TagScoreDTO> tagList;

    /** 背景色 */
    private String backgroundColor;

    /** 边框色 */
    private String borderColor;

    /** 文字色 */
    private String textColor;

    /** tag图标 */
    private String tagLogo;

}
