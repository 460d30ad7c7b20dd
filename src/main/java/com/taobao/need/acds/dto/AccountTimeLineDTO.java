/*
 * A timeline entry, extending TimeLineDTO, that carries one suggested user or a list of them.
 */
package com.taobao.need.acds.dto;

import lombok.Data;

import java.util.List;

@Data
public class AccountTimeLineDTO extends TimeLineDTO {
    private static final long serialVersionUID = -5638784777880302831L;

    /**
     * 推荐的用户
     */
    private BaseUserDTO suggestAccount;

    /**
     * 推荐的用户（多个）
     */
    private List<BaseUserDTO> suggestAccounts;
}
