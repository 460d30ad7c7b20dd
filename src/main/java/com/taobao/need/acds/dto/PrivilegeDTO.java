/*
 * Describes one privilege by name, description, icon, click URL and starting level, with
 * Lombok-generated accessors.
 */
package com.taobao.need.acds.dto;

import lombok.Data;

import java.io.Serializable;

@Data
public class PrivilegeDTO implements Serializable {
    private static final long serialVersionUID = -1484393610172047199L;

    private String name;

    private String description;

    private String baseIconUrl;

    /**
     * Boxed Integer, so it may be null when unset.
     */
    private Integer startLevel;

    private String privilegeClickUrl;

}
