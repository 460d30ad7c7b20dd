/*
 * Serializable Lombok record for a user's task on an answer tile, with timing, participation
 * counts, type and item price and stock.
 */
package com.taobao.need.acds.dto;

import com.taobao.need.acds.answer.dto.AnswerTileDTO;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class MaishouTaskDTO implements Serializable {
	
	private static final long serialVersionUID = -3881108462887362563L;	
	private Long userId;	
	private AnswerTileDTO bpu;	
	private Date gmtCreate;	
	private Date gmtExpire;	
	private int qiugouCnt;    // 参与卖手任务的求购数量	
	private int itemCnt;	  // 参与卖手任务的商品数量	
	// 卖手任务状态
	public interface MaishouTaskStatus {
		int DEFAULT = 0;
		int WAIT = 1;
		int FINISH = 2;
		int CANCEL = 3;
		int INVALID = 4;
	}
	private int type;	  // 任务类型
	private String price; // 商品当前价格
	/**
	 * Boxed, so it can be null, unlike the int counts, which default to 0.
	 */
	private Integer inventory;	//商品当前库存
	private Long itemId;  // 商品id

}
