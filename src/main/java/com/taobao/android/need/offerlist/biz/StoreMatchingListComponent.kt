/*
 * Pages through in-store matching products without requiring login and turns each response's
 * bpuList into StoreItemData. The paging state is a single offsetParam entry in a shared map,
 * serialized to JSON. The first page sends 0, and each later request sends the offset the server
 * returned.
 */
package com.taobao.android.need.offerlist.biz

import com.taobao.android.need.basic.listcomponent.MtopListBiz
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.offerlist.vm.StoreItemData
import com.taobao.android.need.offerlist.vm.StoreMatchingResponse

class StoreMatchingListComponent : MtopListBiz<StoreMatchingResponse, StoreItemData>() {

    companion object {
        const val KEY_OFFSET = "offsetParam"
    }

    private val params = HashMap<String, Int>()

    override fun needLogin(): Boolean {
        return false
    }

    override fun getApiName(): String {
        return "shop_inside_match_query"
    }

    override fun isLastPage(response: StoreMatchingResponse)
            = !(response.data?.response?.hasMore ?: false)

    override fun parseItems(response: StoreMatchingResponse): List<StoreItemData>?
            = response.data?.response?.bpuList?.filterNotNull()?.map {
        StoreItemData.fromBpuItem(it)
    } ?: arrayListOf()

    override fun parseNextPageParams(response: StoreMatchingResponse): String? {
        // A missing offset falls back to 0, the same value the first page sends.
        val offset: Int = response.data?.response?.offset ?: 0
        params[KEY_OFFSET] = offset
        return NeedUtils.toJSONString(params)
    }

    override fun getFirstPageParams(): String? {
        params[KEY_OFFSET] = 0
        return NeedUtils.toJSONString(params)
    }
}
