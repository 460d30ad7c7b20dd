package com.taobao.need.acds.answer.request;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * timestamp and picId (from AbsAnswerRequest) are the paging cursor (0 for the first page).
 */
@Data
@EqualsAndHashCode(callSuper=false)
public class AnswerPicListRequest extends AbsAnswerRequest {
    private static final long serialVersionUID = 2671108736127034851L;
    private long timestamp;
}
