package com.taobao.need.acds.response;

import com.taobao.need.acds.answer.dto.AnswerTileDTO;
import com.taobao.need.acds.dto.NeedDTO;
import com.taobao.need.acds.dto.NewNeedMsgDTO;
import com.taobao.need.acds.dto.UserPushSettingDTO;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Messages of one kind (with the need or picture they hang on), the unread counts and the push
 * settings. timeStamp and msgId are the next page's cursor.
 */
@Data
public class NeedMessageResponse implements Serializable {
    private static final long serialVersionUID = -2286127339474398601L;
    private boolean success = true;
    private String resultMessage;
    private List<NewNeedMsgDTO> newMessages;
    private boolean hasMore;
    private Long timeStamp;
    private Long msgId;
    private NeedDTO needHead;
    private AnswerTileDTO bpuHead;
    // 总未读消息数
    private Long wholeCnt;
    // 超过此数显示 N+
    private long maxLimit;
    private UserPushSettingDTO userPushSettingDTO;
}
