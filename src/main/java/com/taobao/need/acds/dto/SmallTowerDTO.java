/*
 * Serializable Lombok holder for a current level name, a base name and a level number.
 */
package com.taobao.need.acds.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * Small Tower 小尖塔DTO
 */
@Data
public class SmallTowerDTO  implements Serializable {

    private static final long serialVersionUID = 196585403955590127L;

    /**
     * 当前等级名称
     */
    private String currentLevelName;

    /**
     * 基础名称
     */
    private String baseName;

    /**
     * Boxed Integer, so an unset level is null rather than 0.
     */
    private Integer level;
}
