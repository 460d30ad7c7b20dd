/*
 * Lombok generates the accessors and toString for the ids shared by answer requests. The primitive
 * userId, offset and isSystem default to 0 or false, while the boxed ids stay null until set.
 */
package com.taobao.need.acds.answer.request;

import com.taobao.need.acds.request.AbsRequest;

import lombok.Data;
import lombok.ToString;

@ToString
@Data
public class AbsAnswerRequest extends AbsRequest{
	private static final long serialVersionUID = -1281468098178260935L;
	private long userId;
	private Long answerId;
    private Long commentId;
    private Long needId;
    private Long picId;
    private Long bpuId;
    private Long itemId;
    private int offset;
    private boolean isSystem;
}
