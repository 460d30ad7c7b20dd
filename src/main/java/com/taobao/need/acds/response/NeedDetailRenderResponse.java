/*
 * Serializable response for rendering a need's detail view: the need, its answer cards, related
 * tags, users, needs and goods, an answer text and offset, and a status block of success flag,
 * message and error code.
 */
package com.taobao.need.acds.response;

import com.taobao.need.acds.answer.dto.AnswerCardDTO;
import com.taobao.need.acds.dto.BaseUserDTO;
import com.taobao.need.acds.dto.InterestDTO;
import com.taobao.need.acds.dto.ItemDTO;
import com.taobao.need.acds.dto.NeedDTO;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.util.List;

@Getter
@Setter
public class NeedDetailRenderResponse implements Serializable {

    private static final long serialVersionUID = 8085650158127277383L;

    /**
     * Starts true, so a response reports success unless a setter marks it failed.
     */
    private boolean success = true;
    private String resultMessage;
    private String errorCode;
    private NeedDTO needDetail;
    private List<AnswerCardDTO> needReplies;
    private List<InterestDTO> relatedTags;

    private String answerText;

    private int offset;

    /**
     * 相关用户
     */
    private List<BaseUserDTO> relatedUsers;

    // 其他相关需要
    private List<NeedDTO> relatedNeeds;

    // 需要涉及到相关的关联商品
    private List<ItemDTO> relatedGoods;

}
