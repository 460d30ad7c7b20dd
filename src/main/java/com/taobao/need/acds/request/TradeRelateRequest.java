package com.taobao.need.acds.request;

import com.taobao.need.acds.answer.request.AbsAnswerRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A buyer/seller operation on a picture (type), with its detail (subType).
 */
@Data
@EqualsAndHashCode(callSuper=false)
public class TradeRelateRequest extends AbsAnswerRequest {
    private static final long serialVersionUID = 4030576012958735541L;
    private int type;
    private int subType;
}
