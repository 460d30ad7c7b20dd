package com.taobao.need.acds.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * A category tag, identified by its property id and value id (pid_vid).
 */
@Data
public class CategoryTagDTO implements Serializable {
    private static final long serialVersionUID = 1290364822512788473L;
    private String name;
    private String icon;
    private Long pid;
    private Long vid;
}
