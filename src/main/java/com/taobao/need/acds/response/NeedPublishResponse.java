/*
 * Serializable result of publishing a need: its id, the need DTO and a result message, with
 * Lombok-generated accessors.
 */
package com.taobao.need.acds.response;

import com.taobao.need.acds.dto.NeedDTO;

import java.io.Serializable;

import lombok.Data;

@Data
public class NeedPublishResponse implements Serializable {
    private static final long serialVersionUID = 4751290404493164071L;
    private Long needId;
    private NeedDTO needDTO;
    private String resultMessage;
}
