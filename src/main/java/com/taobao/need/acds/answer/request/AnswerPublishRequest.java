/*
 * Holds what is sent to publish an answer: pictures packed into one string, a description, the
 * need owner's id, a hidden flag and a tag id. Inherited fields supply the answer, need and user
 * ids.
 */
package com.taobao.need.acds.answer.request;

public class AnswerPublishRequest extends AbsAnswerRequest {

	private static final long serialVersionUID = -2677858014009513675L;
	private String      pics;
    private String     desc;
    private Long    needUserId;
    /**
     * A primitive boolean, so it reads false when never set. The boxed needUserId and tagId stay
     * null instead.
     */
    private boolean hidden;
    private Long tagId;


	public String getPics() {
		return pics;
	}

	public void setPics(String pics) {
		this.pics = pics;
	}

	
    public String getDesc() {
        return desc;
    }


    public void setDesc(String desc) {
        this.desc = desc;
    }


    public Long getNeedUserId() {
        return needUserId;
    }


    public void setNeedUserId(Long needUserId) {
        this.needUserId = needUserId;
    }


    public boolean isHidden() {
        return hidden;
    }


    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }


    public Long getTagId() {
        return tagId;
    }


    public void setTagId(Long tagId) {
        this.tagId = tagId;
    }

	
}
