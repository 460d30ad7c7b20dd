/*
 * Serializable property value: a display name, its propKey and propValue, and a select flag.
 */
package com.taobao.need.acds.item.dto;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 发布属性值的DTO
*/
@Data
@NoArgsConstructor
public class PublishPropertyValueDTO implements Serializable {

    private static final long serialVersionUID = 2405354598020087580L;
    /**
     * 属性值名称
     */
    private String name;
    /**
     * 属性KEY
     */
    private Integer propKey;
    /**
     * 属性值
     */
    private Integer propValue;
    /**
     * 是否选择
     */
    private boolean select;

    public PublishPropertyValueDTO(String name, Integer propKey, Integer propValue) {
        this.name = name;
        this.propKey = propKey;
        this.propValue = propValue;
    }

}
