package com.taobao.need.acds.answer.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * The answer shown on the answer detail page: the card and the tiles it is made of.
 */
@Data
public class AnswerDetailDTO implements Serializable {
    private static final long serialVersionUID = -4630116983217792150L;
    private AnswerCardDTO answerCard;
}
