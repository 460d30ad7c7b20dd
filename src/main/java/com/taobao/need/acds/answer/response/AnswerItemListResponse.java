/*
 * Carries the result of an item-list request back to the caller as a serializable bean: an item
 * list, a list of picture tiles, a total count, an offset, several boolean flags, and optional
 * taokeUrl and search-key strings. There is no logic here; each field is written through its
 * setter and read through its getter, so the caller decides which fields to fill and what the
 * flags mean. Fields that are never set keep Java defaults (null, 0, false), except hasPopItem,
 * which starts true.
 */
package com.taobao.need.acds.answer.response;

import com.taobao.need.acds.answer.dto.AnswerTileDTO;
import com.taobao.need.acds.dto.ItemDTO;

import java.io.Serializable;
import java.util.List;

public class AnswerItemListResponse implements Serializable {

    /**
     * Pinned so that serialized instances stay readable after the class changes; altering it makes
     * forms serialized with the old value fail to deserialize.
     */
    private static final long serialVersionUID = 2491526383826101710L;
    /**
     * A boxed Long, so it can be null when no single item applies, unlike the primitive int and
     * boolean fields, which can never be null.
     */
    private Long itemId;
    private List<ItemDTO> itemLists;
    private List<AnswerTileDTO> picList;
    private int offset;
    private boolean redirectToDetail;
    private boolean redirectToSearch;
    private boolean noItems;
    /**
     * Starts true, so a response that never calls setHasPopItem(false) reports the flag as set.
     */
    private boolean hasPopItem = true;
    //是否有底部的相关推荐
    private boolean hasRelate = false;

    private boolean sell;
    private String taokeUrl;
    private String searchKey;
    private int totalCnt;
    private boolean hasMore = false;

    /**
     * Returns the stored list reference itself, so changes the caller makes to it are seen in this
     * response.
     */
    public List<ItemDTO> getItemLists() {
        return itemLists;
    }

    public void setItemLists(List<ItemDTO> itemLists) {
        this.itemLists = itemLists;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public boolean isRedirectToDetail() {
        return redirectToDetail;
    }

    public void setRedirectToDetail(boolean redirectToDetail) {
        this.redirectToDetail = redirectToDetail;
    }

    public boolean isRedirectToSearch() {
        return redirectToSearch;
    }

    public void setRedirectToSearch(boolean redirectToSearch) {
        this.redirectToSearch = redirectToSearch;
    }

    public boolean isNoItems() {
        return noItems;
    }

    public void setNoItems(boolean noItems) {
        this.noItems = noItems;
    }

    public boolean isHasPopItem() {
        return hasPopItem;
    }

    public void setHasPopItem(boolean hasPopItem) {
        this.hasPopItem = hasPopItem;
    }

    public boolean isSell() {
        return sell;
    }

    public void setSell(boolean sell) {
        this.sell = sell;
    }

    public boolean isHasRelate() {
        return hasRelate;
    }

    public void setHasRelate(boolean hasRelate) {
        this.hasRelate = hasRelate;
    }

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public String getTaokeUrl() {
        return taokeUrl;
    }

    public void setTaokeUrl(String taokeUrl) {
        this.taokeUrl = taokeUrl;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public int getTotalCnt() {
        return totalCnt;
    }

    public void setTotalCnt(int totalCnt) {
        this.totalCnt = totalCnt;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public List<AnswerTileDTO> getPicList() {
        return picList;
    }

    public void setPicList(List<AnswerTileDTO> picList) {
        this.picList = picList;
    }
}
