/*
 * Holds a user's major level display data: numeric level, left and right icon levels, an animation
 * flag and score figures. Lombok's @Data generates the accessors, equals, hashCode and toString.
 */
package com.taobao.need.acds.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * 大塔信息
 *
 */
@Data
public class BigTowerDTO  implements  Serializable{
    /**
     * The boxed numbers start null, while showAnimation starts false. levelUpNeedScore is stored
     * as given, not derived from the other scores.
     */
    private static final long serialVersionUID = -8661292034474595232L;
    /**
     * 等级，数字
     */
    private Integer level;

    /**
     * 左图标
     */
    private Integer leftLevel;

    /**
     * 右图标
     */
    private Integer rightLevel;

    /**
     * 是否展示动画
     */
    private boolean showAnimation = false;

    /**
     * 当前分数
     */
    private Long currentScore;

    /**
     * 当前等级对应的分数值
     */
    private Long currentLevelScore;

    /**
     * 下一等级分数值
     */
    private Long nextLevelScore;


    /**
     * 离升级需要的积分
     */
    private Long levelUpNeedScore;
}
