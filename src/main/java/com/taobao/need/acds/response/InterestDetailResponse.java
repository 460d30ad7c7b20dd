/*
 * Serializable result: success starts true unless set, and tag carries the returned InterestDTO.
 */
package com.taobao.need.acds.response;

import com.taobao.need.acds.dto.InterestDTO;

import java.io.Serializable;

import lombok.Data;

@Data
public class InterestDetailResponse implements Serializable {
    private static final long serialVersionUID = -7412350947466521307L;
    private boolean success = true;
    private String resultMessage;
    private InterestDTO tag;
}
