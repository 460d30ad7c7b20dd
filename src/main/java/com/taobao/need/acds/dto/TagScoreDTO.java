/*
 * Serializable carrier for one scored tag. It holds its pid/vid pair, coverage percentage, score,
 * level, display order, styling and VIP flag. It can point to the sibling tags before and after
 * it, so tags can form a chain. Lombok @Data generates its accessors.
 */
package com.taobao.need.acds.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * The generated equals, hashCode and toString include frontTag and endTag, so they follow the
 * sibling chain.
 */
@Data
public class TagScoreDTO implements Serializable {

    private static final long serialVersionUID = -4046252378404005015L;

    /**
     * 标签名称
     */
    private String name;

    /**
     * 标签名
     */
    private String tagName;

    /**
     * logo
     */
    private String logo;

    /**
     * vip小图标
     */
    private String vipMinLogo;

    /**
     * 人群覆盖率
     */
    private Double percentage;

    /**
     * 颜色
     */
    private String color;

    /**
     * pid
     */
    private long pid;

    /**
     * vid
     */
    private long vid;

    /**
     * 类型
     */
    private int type;

    /**
     * 是否显示
     */
    private int isShow;

    /**
     * 标签得分.
     */
    private Double score;

    /**
     * 层级.
     */
    private int level;

    /** 是否vip */
    private boolean vip;

    /**
     * 前端页面展示顺序.
     */
    private int order;

    /** 背景色 */
    private String backgroundColor;

    /** 边框色 */
    private String borderColor;

    /** 文字色 */
    private String textColor;

    /** tag图标 */
    private String tagLogo;

    /** 标签类型 */
    private Integer tagType;

    /** 前向兄弟 tag */
    private TagScoreDTO frontTag;

    /** 后向兄弟tag */
    private TagScoreDTO endTag;

    /**
     * 标签组id
     */
    private Long groupId;

    /** 标签是否被用户选中 */
    private boolean getTag;

    /** 标签图标 */
    private String icon;

    /**
     * Leaves numbers at zero, booleans false and references null.
     */
    public TagScoreDTO() {}

    /**
     * Sets only pid and vid. Every other field keeps its default.
     */
    public TagScoreDTO(long pid, long vid) {
        this.pid = pid;
        this.vid = vid;
    }
}
