/*
 * Shows the search result grid, opens detail pages for tapped items and puts the result count in
 * the activity title.
 */
package com.taobao.android.need.bpulist

import com.taobao.android.need.basic.helper.UriRouter
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.vm.BpuGridItemData
import com.taobao.need.acds.response.NeedSearchResponse

class BpuSearchFragment : AbsBpuListFragment<NeedSearchResponse>(), BpuSearchContract.View {
    override fun showBpu(data: BpuGridItemData?) {
        // The spm is recorded before routing, so the detail page can see it.
        NeedUtils.fromSpm(NeedUtils.spmArea(selfSpm(), "allbpu.1"))
        UriRouter.callBpuDetail(context,
            data?.invoke?.bpuId?.toLong() ?: 0L,
            data?.invoke?.picId?.toLong() ?: 0L,
            data?.invoke?.answerId?.toLong() ?: 0L,
            data?.invoke?.userId?.toLong() ?: 0L)
    }

    override fun showPageReload(data: List<BpuGridItemData>?, serverResponse: NeedSearchResponse?) {
        super.showPageReload(data, serverResponse)
        // The title is built from the count in each reloaded response.
        activity?.title = "所有${serverResponse?.bpuSearchResultCount}个相关好物"
    }

    override fun selfSpm() = "a312c.7917914.0.0"

    override fun selfPageName(): String? = null
}
