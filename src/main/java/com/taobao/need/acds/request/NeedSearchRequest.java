/*
 * Search request holding a keyword, paging position, optional recommendation filters and a
 * selected keyword object.
 */
package com.taobao.need.acds.request;

import com.taobao.need.acds.dto.KeywordDTO;

import lombok.Data;

/**
 * 需求搜索请求参数
 */
@Data
public class NeedSearchRequest extends AbsNeedRequest {

    private static final long serialVersionUID = 5368126122247669482L;
    private String keyword;
    /**
     * Paging starts at 1, not 0.
     */
    private int currentPage = 1;
    /**
     * Boxed types stay null when the caller sends no recommendation filter.
     */
    private Integer recommendType;
    private Long recommendCatId;
    private KeywordDTO selectedWord;
    private int pageSize = 1;
}
