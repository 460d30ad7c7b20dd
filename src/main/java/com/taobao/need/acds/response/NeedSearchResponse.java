/*
 * Serializable result of one search, bundling need, user, item, bpu, tag and suggestion results,
 * several with their own more-results flag or result count; Lombok @Data generates accessors,
 * equals, hashCode and toString for its fields.
 */
package com.taobao.need.acds.response;

import com.taobao.need.acds.answer.dto.AnswerTileDTO;
import com.taobao.need.acds.answer.dto.SuggestionDTO;
import com.taobao.need.acds.dto.BaseUserDTO;
import com.taobao.need.acds.dto.CategoryTagDTO;
import com.taobao.need.acds.dto.InterestDTO;
import com.taobao.need.acds.dto.ItemDTO;
import com.taobao.need.acds.dto.KeywordDTO;
import com.taobao.need.acds.dto.ReplayTimeLineDTO;
import com.taobao.need.acds.dto.SearchNeedDTO;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class NeedSearchResponse implements Serializable {
    private static final long serialVersionUID = -1906041064992406355L;
    private List<SearchNeedDTO> needList;// 诉求搜索结果
    private boolean hasMoreNeed;// 是否还有更多诉求,下拉时是否展示
    /**
     * Paging defaults to page 1 of 1, so a response built without paging data still reports one
     * page.
     */
    private int currentPage = 1;// 当前页码
    private long totalPage = 1L;// 总页数
    private List<BaseUserDTO> userList;// 用户搜索结果
    private boolean hasMoreUser;// 是否还有更多用户,下拉时是否展示
    private List<String> keywords;// 滤出来的诉求词
    private List<ItemDTO> items;// 商品列表
    /**
     * These two lists are public, unlike the other fields, so callers can read them directly as
     * well as through the generated accessors.
     */
    public List<AnswerTileDTO> bpuArray;
    public List<ReplayTimeLineDTO> needArray;
    private boolean hasMoreItems;//商品搜索结果是否还有更多，下拉展示
    private List<CategoryTagDTO> categorys;// 子版块标签
    private List<InterestDTO> tagArray;// 子版块加权tage
    private List<KeywordDTO> hotKeywordArray;// 遛出tage关键词
    private List<SuggestionDTO> suggestionArray;
    private long needSearchResultCount;
    private long bpuSearchResultCount;
    private boolean rediract = false;
    private String rediractLink;
    private boolean hasMoreBpu;// bpu搜索结果是否还有更多，下拉展示
}
