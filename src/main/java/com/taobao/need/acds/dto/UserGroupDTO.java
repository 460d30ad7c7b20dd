package com.taobao.need.acds.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * A group of users under one category tag; size is the number of users in it.
 */
@Data
public class UserGroupDTO implements Serializable {
    private static final long serialVersionUID = 7733001938475310662L;
    private CategoryTagDTO tag;
    private List<BaseUserDTO> users;
    private int size;
}
