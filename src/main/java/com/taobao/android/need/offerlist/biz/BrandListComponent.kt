/*
 * Pages through a brand list for a logged-in user by overriding the list hooks of MtopListBiz: it
 * names the API, builds the JSON paging parameters and turns each response into BrandItemData
 * rows. Both parameter methods write into one shared params map, so each call overwrites the
 * offset and skip flag left by the one before.
 */
package com.taobao.android.need.offerlist.biz

import com.taobao.android.need.basic.listcomponent.MtopListBiz
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.offerlist.vm.BrandDiscoverResponse
import com.taobao.android.need.offerlist.vm.BrandItemData

class BrandListComponent : MtopListBiz<BrandDiscoverResponse, BrandItemData>() {

    companion object {
        const val KEY_OFFSET = "offset"
        const val KEY_SKIP_OPERATE_LIST = "skipOperateList"
    }

    private val params = HashMap<String, Any>()

    override fun needLogin(): Boolean {
        return true
    }

    override fun getApiName(): String {
        return "brands_list_query"
    }

    /**
     * A missing data, response or hasMore value counts as false, so the list is treated as
     * finished and no further page is asked for.
     */
    override fun isLastPage(response: BrandDiscoverResponse)
            = !(response.data?.response?.hasMore ?: false)

    override fun parseItems(response: BrandDiscoverResponse): List<BrandItemData>?
            = response.data?.response?.brandList?.filterNotNull()?.map {
        BrandItemData.create(it)
    } ?: arrayListOf()

    override fun parseNextPageParams(response: BrandDiscoverResponse): String? {
        val offset: Int = response.data?.response?.offset ?: 0
        params[KEY_OFFSET] = offset
        params[KEY_SKIP_OPERATE_LIST] = true
        return NeedUtils.toJSONString(params)
    }

    override fun getFirstPageParams(): String? {
        params[KEY_OFFSET] = 0
        params[KEY_SKIP_OPERATE_LIST] = false
        return NeedUtils.toJSONString(params)
    }
}
