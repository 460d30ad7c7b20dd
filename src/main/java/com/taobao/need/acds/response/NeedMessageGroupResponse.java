/*
 * Serializable response with a batch of message groups, a more flag, a timestamp and a total
 * message count.
 */
package com.taobao.need.acds.response;

import com.taobao.need.acds.dto.NeedMsgGroupDTO;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.util.List;

@Getter
@Setter
public class NeedMessageGroupResponse implements Serializable {
    private static final long serialVersionUID = 2765853074877019782L;

    private List<NeedMsgGroupDTO> messageGroups;

    /**
     * False unless set, so by default no further groups are claimed.
     */
    private boolean hasMore = false;

    private Long timeStamp;

    // 总消息数量
    private Long wholeCnt;
}
