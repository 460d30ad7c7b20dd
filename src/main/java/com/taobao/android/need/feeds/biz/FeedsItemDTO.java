/*
 * One page item for the feed list, holding that page's timeline entries and, when the server sent
 * a guide banner, a header built from it.
 */
package com.taobao.android.need.feeds.biz;

import com.taobao.android.need.feeds.vm.FeedsEntry;
import com.taobao.need.acds.dto.AllTimeLineDTO;

import java.io.Serializable;
import java.util.List;

public class FeedsItemDTO implements Serializable {
    public List<AllTimeLineDTO> allTimeLineDTOList;
    public FeedsEntry.FeedHeader loginItem;
}
