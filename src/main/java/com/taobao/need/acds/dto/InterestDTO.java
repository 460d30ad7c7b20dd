/*
 * Serializable Lombok record for an interest tag, carrying its nested keyword sub-tags, display
 * fields, follow state and counters.
 */
package com.taobao.need.acds.dto;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class InterestDTO implements Serializable {
	
	private static final long serialVersionUID = 2960402806856291998L;
	private Long tagId;
	private String name;
	private List<KeywordDTO> subTags;
	private String pic;
	
	// 兴趣种类
    private int type;
    // 兴趣显示文字
    private String text;
    // 是否关注该兴趣
    private boolean followed;       
	/**
	 * String-to-string feature map, null until set.
	 */
	private Map<String, String> features;
	//关注数
	private int followCount;
	//需求数
	private int needCount;
	//答案数
	private int recommendCount;	
	/**
	 * The primitive int and boolean fields default to 0 and false, while boxed tagId stays null.
	 */
	private boolean recommendItemAllow;
}
