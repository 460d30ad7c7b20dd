/*
 * Gathers everything one bpu detail view returns into a single serializable bean: the bpu tile, a
 * top answer, answers in two orderings (by hot and by time), related users, tags and bpus, the
 * logged-in user, banners, a share header, category and report lists, and status fields. Only
 * getters and setters are present, so no field is computed from another; the caller fills what it
 * has and leaves the rest null, 0 or false. success and canBuy start true, so a response counts as
 * successful and buyable until a setter clears them.
 */
package com.taobao.need.acds.answer.response;

import com.taobao.need.acds.answer.dto.AnswerCardDTO;
import com.taobao.need.acds.answer.dto.AnswerTileDTO;
import com.taobao.need.acds.dto.BannerDTO;
import com.taobao.need.acds.dto.BaseUserDTO;
import com.taobao.need.acds.dto.BpuReportDTO;
import com.taobao.need.acds.dto.CategoryDTO;
import com.taobao.need.acds.dto.InterestDTO;
import com.taobao.need.acds.dto.ShareHeadDTO;

import java.io.Serializable;
import java.util.List;

public class BpuDetailResponse implements Serializable{

	/**
	 * Pinned value; changing it breaks deserialization of instances serialized with the old value.
	 */
	private static final long serialVersionUID = 8245723299813043700L;
	private boolean         success     = true;
    private String          resultMessage;
    /**
     * resultMessage, errorJumpUrl and errorCode are plain fields; nothing here fills them when
     * success is set to false, so the caller must set them together.
     */
    private String          errorJumpUrl;
    private boolean         canBuy      = true;
    /**
     * Because of the is prefix, the accessors are isLevelLimit() and setLevelLimit(), so
     * bean-based mappers see the property as levelLimit, not isLevelLimit.
     */
    private boolean         isLevelLimit = false;
    private String          errorCode;
    
	private AnswerTileDTO bpu;
    private AnswerCardDTO topAnswer;
    private List<AnswerCardDTO> answersbyHot;
    private List<AnswerCardDTO> answersbyTime;
    private List<BaseUserDTO> relateUsers;
    /**
     * Stored separately from relateUsers, so it is not derived from that list's size and can
     * differ from it.
     */
    private int userCount;
    private List<InterestDTO> relateTags;
    private List<AnswerTileDTO> relateBpus;
    private String url;
    private BaseUserDTO loginUser;
    private boolean hasItem;
    /**
     * Like isLevelLimit, this field is exposed through isActivity() and setActivity(), which gives
     * the bean property the name activity.
     */
    private boolean isActivity;
    
    private List<BannerDTO> banners;

    private ShareHeadDTO header;

    /**
     * A plain int that stays 0 when never set; the values it may take are not checked here.
     */
    private int hongbaoGetType;
    //该需求所在的分类列表
    private List<CategoryDTO> catList; 

    //老板的数据报告
    private List<BpuReportDTO> bpuReportList;

    /**
     * Defaults to 0, and the setter does not check it against the length of either answer list.
     */
    private int offset;
    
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

    public String getErrorJumpUrl() {
        return errorJumpUrl;
    }

    public void setErrorJumpUrl(String errorJumpUrl) {
        this.errorJumpUrl = errorJumpUrl;
    }

    public boolean isCanBuy() {
        return canBuy;
    }

    public void setCanBuy(boolean canBuy) {
        this.canBuy = canBuy;
    }

    public boolean isLevelLimit() {
        return isLevelLimit;
    }

    public void setLevelLimit(boolean isLevelLimit) {
        this.isLevelLimit = isLevelLimit;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
    public AnswerTileDTO getBpu() {
		return bpu;
	}
	public void setBpu(AnswerTileDTO bpu) {
		this.bpu = bpu;
	}
	public AnswerCardDTO getTopAnswer() {
		return topAnswer;
	}
	public void setTopAnswer(AnswerCardDTO topAnswer) {
		this.topAnswer = topAnswer;
	}
	/**
	 * These getters return the stored list references, so a caller that modifies a list changes
	 * this response's contents.
	 */
	public List<AnswerCardDTO> getAnswersbyHot() {
		return answersbyHot;
	}
	public void setAnswersbyHot(List<AnswerCardDTO> answersbyHot) {
		this.answersbyHot = answersbyHot;
	}
	public List<AnswerCardDTO> getAnswersbyTime() {
		return answersbyTime;
	}
	public void setAnswersbyTime(List<AnswerCardDTO> answersbyTime) {
		this.answersbyTime = answersbyTime;
	}
	
	public List<BaseUserDTO> getRelateUsers() {
		return relateUsers;
	}
	public void setRelateUsers(List<BaseUserDTO> relateUsers) {
		this.relateUsers = relateUsers;
	}
	public int getUserCount() {
		return userCount;
	}
	public void setUserCount(int userCount) {
		this.userCount = userCount;
	}
	public List<InterestDTO> getRelateTags() {
		return relateTags;
	}
	public void setRelateTags(List<InterestDTO> relateTags) {
		this.relateTags = relateTags;
	}
	public List<AnswerTileDTO> getRelateBpus() {
		return relateBpus;
	}
	public void setRelateBpus(List<AnswerTileDTO> relateBpus) {
		this.relateBpus = relateBpus;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public BaseUserDTO getLoginUser() {
		return loginUser;
	}
	public void setLoginUser(BaseUserDTO loginUser) {
		this.loginUser = loginUser;
	}
    public boolean isHasItem() {
        return hasItem;
    }
    public void setHasItem(boolean hasItem) {
        this.hasItem = hasItem;
    }
    public boolean isActivity() {
        return isActivity;
    }
    public void setActivity(boolean isActivity) {
        this.isActivity = isActivity;
    }
    public List<BannerDTO> getBanners() {
        return banners;
    }
    public void setBanners(List<BannerDTO> banners) {
        this.banners = banners;
    }
    public ShareHeadDTO getHeader() {
        return header;
    }
    public void setHeader(ShareHeadDTO header) {
        this.header = header;
    }
    public int getHongbaoGetType() {
        return hongbaoGetType;
    }
    public void setHongbaoGetType(int hongbaoGetType) {
        this.hongbaoGetType = hongbaoGetType;
    }
    public List<CategoryDTO> getCatList() {
        return catList;
    }
    public void setCatList(List<CategoryDTO> catList) {
        this.catList = catList;
    }
    public List<BpuReportDTO> getBpuReportList() {
        return bpuReportList;
    }
    public void setBpuReportList(List<BpuReportDTO> bpuReportList) {
        this.bpuReportList = bpuReportList;
    }
	public int getOffset() {
		return offset;
	}
	public void setOffset(int offset) {
		this.offset = offset;
	}
}
