/*
 * Holds one page of timeline feeds, a guide banner, offsets and timestamps for the recommendation
 * streams, and flags for the client. Lombok's @Data generates the accessors, equals, hashCode and
 * toString. needId and answerId are boxed and can be null; the other numeric fields default to
 * zero.
 */
package com.taobao.need.acds.response;

import com.taobao.need.acds.dto.AllTimeLineDTO;
import com.taobao.need.acds.dto.BannerDTO;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class NeedTimeLineRenderResponse implements Serializable {

    /**
     * Fixed UID; changing it makes earlier serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 7171520293108047594L;

    /**
     * 时间线流 feed 列表
     */
    private List<AllTimeLineDTO> feeds;

    /**
     * Object reference, so it stays null unless set.
     */
    private BannerDTO guideBanner;

    private long recommendTimeStamp;

    /**
     * 推荐用户流偏移
     */
    private int recommendUserOffset;

    /**
     * 推荐需求流偏移
     */
    private int recommendNeedOffset;

    /**
     * 推荐需求流偏移2
     */
    private int recommendNeedOffset2;

    /**
     * 推荐Tag流偏移
     */
    private int recommendTagOffset;

    private long actionTimeStamp;

    /**
     * action ID
     */
    private long actionId;

    /**
     * 时间戳
     */
    private long timeStamp;

    /**
     * 需求ID
     */
    private Long needId;

    /**
     * 回答ID
     */
    private Long answerId;

    /**
     * 是否记录 feed 曝光时间
     */
    private boolean trackFeedExposeTime;

    /**
     * As a primitive boolean, Lombok exposes it through isOpenJumpAnswer().
     */
    private boolean openJumpAnswer;

    private int userMessageCnt;
}
