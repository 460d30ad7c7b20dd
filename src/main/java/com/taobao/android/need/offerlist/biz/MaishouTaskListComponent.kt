/*
 * Pages through admin task lists of one offer type over the ACDS RPC service and maps each task to
 * OfferItemData. A single MaishouAdminRequest is made at construction and then changed in place.
 * resetRequest rewinds it to page 1, and MaishouTaskCallback copies its offset into currentPage on
 * success. storeResponse then moves it on to the next page.
 */
package com.taobao.android.need.offerlist.biz

import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.basic.listcomponent.AcdsListBiz
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.offerlist.vm.OfferItemData
import com.taobao.need.acds.answer.request.admin.MaishouAdminRequest
import com.taobao.need.acds.response.MaishouTaskResponse
import com.taobao.need.acds.service.IMaishouAdminService

class MaishouTaskListComponent(private val requestType: OfferItemData.OfferItemType)
    : AcdsListBiz<MaishouAdminRequest, MaishouTaskResponse, OfferItemData>() {

    var currentPage = 0

    private var sortType = 0

    init {
        val request = MaishouAdminRequest()
        request.type = requestType.type
        this.request = request
    }

    /**
     * Only resetRequest reads this value, so a new sort takes effect at the next reset and does
     * not change the current request.
     */
    fun setSortType(sortType: Int) {
        this.sortType = sortType
    }

    override fun resetRequest(request: MaishouAdminRequest) {
        // pages are counted from 1
        request.offset = 1
        request.sortType = sortType
    }

    override fun storeResponse(request: MaishouAdminRequest, response: MaishouTaskResponse) {
        request.offset = currentPage + 1
    }

    override fun createCallback(): ACDSRPCBizCallback<MaishouTaskResponse> = MaishouTaskCallback(this)

    override fun sendRequest(request: MaishouAdminRequest, callback: ACDSRPCBizCallback<MaishouTaskResponse>?) {
        NeedUtils.buildService(IMaishouAdminService::class.java).renderMaishouTaskListAcds(request, callback)
    }

    /**
     * The list ends when the current page number equals the response's pageSize, e.g. pageSize 4
     * ends after page 4.
     */
    override fun isLastPage(response: MaishouTaskResponse) = currentPage == response.pageSize

    override fun parseItems(response: MaishouTaskResponse)
            = response.taskList?.filterNotNull()?.map {
        OfferItemData.create(it)
    } ?: arrayListOf()
}
