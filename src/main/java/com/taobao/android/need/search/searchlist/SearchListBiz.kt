/*
 * Drives a paged search over the ACDS search service for one keyword and holds the current request
 * and its page number. searchKeyword replaces the request at page 1, and sendRequest picks the
 * service call by page. storeResponse advances the page after each response, and resetRequest sets
 * it back to 1. Each response is passed on whole as a single item.
 */
package com.taobao.android.need.search.searchlist

import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.basic.listcomponent.AcdsListBiz
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.need.acds.request.NeedSearchRequest
import com.taobao.need.acds.response.NeedSearchResponse
import com.taobao.need.acds.service.INeedSearchService

class SearchListBiz : AcdsListBiz<NeedSearchRequest, NeedSearchResponse, NeedSearchResponse>(){

	init {
		searchKeyword(null)
	}

	fun searchKeyword(keyword: String?) {
		val request = NeedSearchRequest()
		request.keyword = keyword ?: ""
		request.currentPage = 1
		this.request = request
	}

	/**
	 * Every response reports the last page, so paging goes on only where a caller clears that
	 * state.
	 */
	override fun isLastPage(response: NeedSearchResponse) = true

	override fun parseItems(response: NeedSearchResponse): List<NeedSearchResponse>? = listOf(response)

	override fun storeResponse(request: NeedSearchRequest, response: NeedSearchResponse) {
		request.apply {
			currentPage = currentPage + 1
		}
	}

	override fun resetRequest(request: NeedSearchRequest) {
		request.currentPage = 1
	}

	override fun sendRequest(request: NeedSearchRequest, callback: ACDSRPCBizCallback<NeedSearchResponse>?) {
		// the first page searches everything, later pages only page through needs
		if(request.currentPage == 1){
			NeedUtils.buildService(INeedSearchService::class.java).searchAllAcds(request,callback)
		}else if(request.currentPage > 1){
			NeedUtils.buildService(INeedSearchService::class.java).searchNeedsAcds(request,callback)
		}

	}


	override fun createCallback(): ACDSRPCBizCallback<NeedSearchResponse> = SearchListCallback(this)

}
