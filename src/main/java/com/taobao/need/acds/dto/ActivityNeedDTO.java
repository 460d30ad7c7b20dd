/*
 * Pairs one need with the answer cards listed under it in an activity.
 */
package com.taobao.need.acds.dto;

import com.taobao.need.acds.answer.dto.AnswerCardDTO;

import lombok.Data;

import java.util.List;

@Data
public class ActivityNeedDTO extends BaseDTO{
	private static final long serialVersionUID = -2484684997023975280L;
	
	NeedDTO needDTO;
	
	List<AnswerCardDTO> answerCardList;
}
