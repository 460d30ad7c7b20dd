package com.taobao.need.acds.response;

import com.taobao.need.acds.dto.BannerDTO;
import com.taobao.need.acds.dto.ReplayTimeLineDTO;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * The task page: banners, the needs waiting for help (feeds), how many there are, and the next
 * page's cursor (timeLineId, timestamp, offset).
 */
@Data
public class TaskDetailResponse implements Serializable {
    private static final long serialVersionUID = 1858364102417753096L;
    private boolean success = true;
    private String resultMessage;
    private List<BannerDTO> banners;
    private List<ReplayTimeLineDTO> feeds;
    private int taskCount;
    private Long timeLineId;
    private long timestamp;
    private int offset;
}
