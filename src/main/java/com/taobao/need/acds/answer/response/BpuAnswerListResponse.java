/*
 * Serializable list of answer cards with hasMore and offset values and success, message and
 * error-code fields; Lombok @Data generates the accessors, and success starts true until it is set
 * false.
 */
package com.taobao.need.acds.answer.response;

import com.taobao.need.acds.answer.dto.AnswerCardDTO;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class BpuAnswerListResponse implements Serializable {
    private static final long serialVersionUID = 4404796585123846736L;
    private boolean success = true;
    private String resultMessage;
    private String errorCode;

    private boolean hasMore;
    private int offset;

    private List<AnswerCardDTO> answers;
}
