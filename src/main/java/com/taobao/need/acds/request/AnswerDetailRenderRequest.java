package com.taobao.need.acds.request;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * needId and answerId come from AbsNeedRequest; tagId is the tag page the answer was opened from.
 */
@Data
@EqualsAndHashCode(callSuper=false)
public class AnswerDetailRenderRequest extends AbsNeedRequest {
    private static final long serialVersionUID = -1736509827406533420L;
    private Long tagId;
}
