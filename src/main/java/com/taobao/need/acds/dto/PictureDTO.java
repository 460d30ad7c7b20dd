/*
 * One picture, identified only by its path, serializable for transport.
 */
package com.taobao.need.acds.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class PictureDTO implements Serializable {
    private static final long serialVersionUID = -6918233420907452105L;
    private String path;
}
