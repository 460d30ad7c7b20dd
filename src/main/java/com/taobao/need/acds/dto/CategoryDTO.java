/*
 * Holds a category id and name. Lombok @Data generates the accessors and value equality.
 */
package com.taobao.need.acds.dto;

import lombok.Data;

import java.io.Serializable;

@Data
public class CategoryDTO implements Serializable{

    private static final long serialVersionUID = -3210458991696322784L;

    private Long catId;

    private String name;
}
