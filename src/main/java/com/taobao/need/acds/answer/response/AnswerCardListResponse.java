/*
 * Serializable page of answer cards; offset and hasMore carry the paging state the client needs
 * for the next request.
 */
package com.taobao.need.acds.answer.response;

import com.taobao.need.acds.answer.dto.AnswerCardDTO;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class AnswerCardListResponse implements Serializable {
    private static final long serialVersionUID = 6263187504529390148L;
    private List<AnswerCardDTO> answerCards;
    private int offset;
    private boolean hasMore;
}
