/*
 * Serializable seller-side view of one bpu: its tile, one buyer item, recommended items, several
 * counts and status fields, with accessors generated by Lombok @Data.
 */
package com.taobao.need.acds.answer.response;

import com.taobao.need.acds.answer.dto.AnswerTileDTO;
import com.taobao.need.acds.item.dto.BuyerItemDTO;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class SellerBpuDetailResponse implements Serializable {

    private static final long serialVersionUID = 8275616831826682025L;
    private boolean success = true;
    private String resultMessage;
    private String errorCode;
    private AnswerTileDTO bpu;

    private BuyerItemDTO item;
    /**
     * Starts at 1 rather than 0, so a response that never sets it reports 1 for maishouItemStatus.
     */
    private int maishouItemStatus=1;
    private int qiugouCnt;
    private int itemCnt;
    private int sellCnt;

    private List<BuyerItemDTO> recommendItem;

}
