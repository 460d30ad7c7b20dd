/*
 * Serializable property for publishing: its name, its propId, its candidate
 * PublishPropertyValueDTO values, and an input flag marking an input-type property; Lombok @Data
 * supplies the accessors.
 */
package com.taobao.need.acds.item.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 属性的dto
 *
 *
*/
@Data
public class PublishPropertyDTO implements Serializable {

    private static final long serialVersionUID = 5301630448486522464L;
    /**
     * 属性名
     */
    private String name;
    /**
     * 属性ID
     */
    private Integer propId;
    /**
     * 属性值
     */
    private List<PublishPropertyValueDTO> values;
    /**
     * 是否输入式属性
     */
    private boolean input;

}
