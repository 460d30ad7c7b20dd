/*
 * Search result pairing a reply card with a need, exposed through plain getters and setters rather
 * than Lombok.
 */
package com.taobao.need.acds.dto;

import com.taobao.need.acds.answer.dto.AnswerCardDTO;

import java.io.Serializable;

/**
 * 搜索需求
 */
public class SearchNeedDTO extends BaseDTO implements Serializable {

    private static final long serialVersionUID = 8503572184099260309L;
    /**
     * Both fields stay null until their setters are called; no null checks are made.
     */
    private AnswerCardDTO reply;

    private NeedDTO need;

    public AnswerCardDTO getReply() {
        return reply;
    }

    public void setReply(AnswerCardDTO reply) {
        this.reply = reply;
    }

    public NeedDTO getNeed() {
        return need;
    }

    public void setNeed(NeedDTO need) {
        this.need = need;
    }
}
