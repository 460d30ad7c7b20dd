/*
 * Turns the search response held by SearchListBiz into a flat list of rows and reacts to taps on
 * those rows. search sets a new keyword, forces the view to reload and restarts paging, while
 * start does nothing until a keyword is present. extractItems builds the rows in a fixed order and
 * counts suggestion-related rows in suggestionCount, which reload resets.
 */
package com.taobao.android.need.search.searchlist

import android.text.TextUtils
import android.view.View
import com.taobao.android.need.NeedApplication
import com.taobao.android.need.R
import com.taobao.android.need.basic.listcomponent.AbstractListPresenter
import com.taobao.android.need.search.searchlist.vm.ItemSearchBpus
import com.taobao.android.need.search.searchlist.vm.ItemSearchHint
import com.taobao.android.need.search.searchlist.vm.ItemSearchNeed
import com.taobao.android.need.search.searchlist.vm.ItemSearchQuestion
import com.taobao.android.need.search.searchlist.vm.ItemSearchTags
import com.taobao.android.need.search.searchlist.vm.SearchItemData
import com.taobao.need.acds.response.NeedSearchResponse

class SearchListPresenter(biz: SearchListBiz, view: SearchListContract.View) : AbstractListPresenter<SearchItemData, NeedSearchResponse, SearchListBiz, SearchListContract.View>(biz, view) , SearchListContract.Presenter{

	companion object {
		val lightSuggestType: Int
			get() = LIGHT_SUGGEST_TYPE

		private var LIGHT_SUGGEST_TYPE = 1
		private val NO_LIGHT_SUGGEST_TYPE = 0
		val noLightSuggestType: Int
			get() = NO_LIGHT_SUGGEST_TYPE
	}

	override fun elementClick(v: View, position: Int, data: SearchItemData?) {
		when(v.id){
			R.id.sr_question -> {
				val keywordGroup = data?.question
				val keywords = keywordGroup?.dataList
				val userSelectKeywords = ArrayList<String>()
				var tail = ""
				// The last keyword becomes the tail, and earlier ones are kept only if
				// isNeedPublish is set; for [a (publish), b, "?"] this gives selected [a] and tail
				// "?", which is then cleared to empty below. An empty or null list leaves tail
				// empty.
				keywords?.forEachIndexed{
					index, keyword ->
					if (keywords.size - 1 == index) {
						tail = keyword.name
					} else {
						if (keyword.isNeedPublish) {
							userSelectKeywords.add(keyword.name)
						}
					}
				}
				if (TextUtils.equals("?", tail)) {
					tail = ""
				}
				view.showPostNeedActivity(tail,userSelectKeywords)
			}
			R.id.sr_bpus_pics,R.id.sr_bpus -> {
				view.showBpuSearchActivity(biz.request.keyword)
			}
			R.id.sr_need -> {
				val needDetailDto = data?.need
				// A missing need or id falls back to 0L and a missing reply to null, so the call
				// is still made.
				view.showNeedDetailActivity(needDetailDto?.needId?.toLong() ?: 0L,needDetailDto?.userId?.toLong() ?: 0L,needDetailDto?.replyId)
			}
			R.id.sr_load_more -> {
				// `lastPageReached` is cleared before `loadMore()` so a tap on the load-more row
				// starts a new page request.
				setLastPageReached(false)
				loadMore()
			}
		}
	}

	override fun start() {
		// The biz starts with an empty keyword, so no request is sent before search supplies one.
		if(biz.request.keyword.isNullOrBlank()){
			return
		}
		super.start()
	}
	/**
	 * Counts the suggestion hint row, each suggestion row and the bpus row; it is zeroed by reload
	 * and by any response without needs, and otherwise keeps adding across responses.
	 */
	var suggestionCount: Int = 0
		private set

	override fun extractItems(biz: SearchListBiz): List<SearchItemData>? {
		val searchItems = ArrayList<SearchItemData>()
		// Only the first stored item is read, because the biz wraps each response as one item.
		val searchResponse = biz.items?.get(0)
		if(searchResponse?.tagArray?.isNotEmpty() == true){
			searchItems.add(SearchItemData.fromTags(ItemSearchTags.fromResponse(searchResponse)))
		}
		// Page 2 is the state after the first response has been stored, so the count hint and the
		// suggestion hint appear only with the first results.
		if(biz.request.currentPage == 2 && searchResponse?.needSearchResultCount ?: 0L > 0){
			val countString = NeedApplication.sApplication.resources.getString(R.string.searches_needs_cnt,searchResponse?.needSearchResultCount ?: 0)
			val countHint = SearchItemData.fromHint(ItemSearchHint(countString,false))
			searchItems.add(countHint)
		}
		val needList = searchResponse?.needArray
		if(needList != null && needList.isNotEmpty()){
			needList.forEach {
				searchItems.add(SearchItemData.fromNeed(ItemSearchNeed.fromTimeline(it)))
			}
		} else {
			suggestionCount = 0
		}
		if(searchResponse?.isHasMoreNeed == true) {
			val loadMoreItem = SearchItemData.fromNeedLoadMore()
			searchItems.add(loadMoreItem)
		}
		if(biz.request.currentPage == 2 && searchResponse?.suggestionArray?.isNotEmpty() == true){
			val suggestionHint = SearchItemData.fromHint(ItemSearchHint(NeedApplication.sApplication.resources.getString(R.string.searches_or_u_want),true))
			searchItems.add(suggestionHint)
			suggestionCount++
		}
		val suggestions = searchResponse?.suggestionArray
		// Example: starting from 0, first results with three suggestions and bpus give 1 + 3 + 1 =
		// 5.
		if(suggestions?.isNotEmpty() == true){
			suggestions.forEach {
				searchItems.add(SearchItemData.fromQuestion(ItemSearchQuestion.fromSuggestion(it)))
			}
			suggestionCount += suggestions.size
		}

		val bpus = searchResponse?.bpuArray
		if(bpus?.isNotEmpty() == true){
			val bpusData = ItemSearchBpus.fromResponse(searchResponse)
			searchItems.add(SearchItemData.fromBpus(bpusData))
			suggestionCount++
		}

		return searchItems

	}

	override fun reload() {
		super.reload()
		suggestionCount = 0
	}

	fun search(keyword: String?) {
		biz.searchKeyword(keyword)
		view.showPageForceReload()
		reload()
	}

}
