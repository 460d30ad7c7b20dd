/*
 * Bundles a need, the answer card that replies to it, the result status, related users and
 * recommendations into one serializable reply. The hand-written setters store the given objects
 * and list references directly, so later changes a caller makes to a list show up in the response.
 */
package com.taobao.need.acds.answer.response;

import com.taobao.need.acds.answer.dto.AnswerCardDTO;
import com.taobao.need.acds.dto.BaseUserDTO;
import com.taobao.need.acds.dto.InterestDTO;
import com.taobao.need.acds.dto.NeedDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Ans 卡片返回 
 *
 */
public class AnswerCardDetailResponse implements Serializable{
  private static final long serialVersionUID = 3604373568155264314L;
  private NeedDTO   need; 
  private AnswerCardDTO  reply;
  /**
   * Starts true, so a failure is reported only when setSuccess(false) is called, normally together
   * with resultMessage and errorCode.
   */
  private boolean success = true;
  private String resultMessage;
  private String errorCode;
  /**
   * This field and the three recommendation fields below stay null, not empty, until a setter is
   * called.
   */
  private List<BaseUserDTO> relatedUsers;
  private NeedDTO recommendNeed;
  private List<AnswerCardDTO> recommendItems;
  private List<InterestDTO> recommendTags;

  
  
  
	public NeedDTO getNeed() {
	return need;
}
public void setNeed(NeedDTO need) {
	this.need = need;
}
public AnswerCardDTO getReply() {
	return reply;
}
public void setReply(AnswerCardDTO reply) {
	this.reply = reply;
}
public boolean isSuccess() {
	return success;
}
public void setSuccess(boolean success) {
	this.success = success;
}
public String getResultMessage() {
	return resultMessage;
}
public void setResultMessage(String resultMessage) {
	this.resultMessage = resultMessage;
}
public String getErrorCode() {
	return errorCode;
}
public void setErrorCode(String errorCode) {
	this.errorCode = errorCode;
}
public List<BaseUserDTO> getRelatedUsers() {
	return relatedUsers;
}
public void setRelatedUsers(List<BaseUserDTO> relatedUsers) {
	this.relatedUsers = relatedUsers;
}
public NeedDTO getRecommendNeed() {
	return recommendNeed;
}
public void setRecommendNeed(NeedDTO recommendNeed) {
	this.recommendNeed = recommendNeed;
}
public List<AnswerCardDTO> getRecommendItems() {
	return recommendItems;
}
public void setRecommendItems(List<AnswerCardDTO> recommendItems) {
	this.recommendItems = recommendItems;
}
public List<InterestDTO> getRecommendTags() {
	return recommendTags;
}
public void setRecommendTags(List<InterestDTO> recommendTags) {
	this.recommendTags = recommendTags;
}

  
}
