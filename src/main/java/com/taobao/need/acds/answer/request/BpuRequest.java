package com.taobao.need.acds.answer.request;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A picture ("bpu") page request. type picks the answer order (0 hot, 1 time) or the bonus kind;
 * prefix is the JSON list of answers to show first.
 */
@Data
@EqualsAndHashCode(callSuper=false)
public class BpuRequest extends AbsAnswerRequest {
    private static final long serialVersionUID = -8350618225709123624L;
    private Long blockId;
    private int type;
    private String prefix;
}
