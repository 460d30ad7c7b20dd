/*
 * Loads brand BPU report lists page by page over Mtop, always with login required. Subclasses put
 * their filter ids into the shared params map. The first page resets offset to 0. Each later page
 * copies the offset the server returned into the same map, then serializes the whole map to JSON
 * as the page parameters. Non-null report entries become BrandBpuItemData.
 */
package com.taobao.android.need.brandbpulist.biz

import com.taobao.android.need.basic.listcomponent.MtopListBiz
import com.taobao.android.need.basic.utils.toJSONString
import com.taobao.android.need.brandbpulist.vm.BrandBpuItemData
import com.taobao.android.need.brandbpulist.vm.BrandBpuResponse

abstract class AbsBrandBpuListBizMtop : MtopListBiz<BrandBpuResponse, BrandBpuItemData>() {

    companion object {
        const val KEY_OFFSET = "offset"
    }

    private val params = HashMap<String, Any?>()

    // Request parameters, filled in by subclasses and sent with every page request
    protected fun fetchData(): HashMap<String, Any?> {
        return params
    }

    override fun needLogin(): Boolean {
        return true
    }

    override fun isLastPage(response: BrandBpuResponse): Boolean {
        // A missing data, response or hasMore field counts as the last page.
        return !(response.data?.response?.hasMore ?: false)
    }

    override fun parseItems(response: BrandBpuResponse): List<BrandBpuItemData>? {
        return response.data?.response?.bpuReportList?.filterNotNull()?.map {
            BrandBpuItemData.create(it)
        }
    }

    override fun parseNextPageParams(response: BrandBpuResponse): String? {
        // A missing offset restarts from 0 rather than leaving the previous value in the map.
        params[KEY_OFFSET] = response.data?.response?.offset ?: 0
        return params.toJSONString()
    }

    override fun getFirstPageParams(): String? {
        params[KEY_OFFSET] = 0
        return params.toJSONString()
    }

}
