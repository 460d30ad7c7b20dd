/*
 * Bundles the needs, users, user IDs, items and user groups used for a promotion. Only userIds
 * starts as an empty list, while the other lists stay null until set.
 */
package com.taobao.need.acds.dto;

import lombok.Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *推广DTO
 */

@Data
public class PopularizeDTO implements Serializable {


    /**
     * Fixed serialization version for this type's serialized form.
     */
    private static final long serialVersionUID = 3050906456472298786L;
    /**
     * 需求列表
     * */
    private List<NeedDTO> needs;
    /**
     * 用户列表
     * */
    private List<BaseUserDTO> users;
    /**
     * 用户ID列表
     * */
    private List<Long> userIds = new ArrayList<>();
    /**
     * itemDTO
     * */
    private List<ItemDTO> items;



    /**
     * 用户组列表
     * */
    private List<UserGroupDTO> userGroupList;





}
