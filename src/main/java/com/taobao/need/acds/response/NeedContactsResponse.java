/*
 * Serializable response that wraps a list of BaseUserDTO contacts, with Lombok getters and
 * setters.
 */
package com.taobao.need.acds.response;

import com.taobao.need.acds.dto.BaseUserDTO;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.util.List;

@Getter
@Setter
public class NeedContactsResponse implements Serializable {

    private static final long serialVersionUID = -4169870410373094796L;

    /**
     * Stays null unless a setter fills it, since no empty list is created.
     */
    private List<BaseUserDTO> contactsList;

}
