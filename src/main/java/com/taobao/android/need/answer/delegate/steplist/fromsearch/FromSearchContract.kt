/*
 * Declares the search list's two roles: the view can move on with a chosen item and clear itself,
 * and the presenter can restart the list for a new keyword.
 */
package com.taobao.android.need.answer.delegate.steplist.fromsearch

import com.taobao.android.need.basic.listcomponent.ListContract
import com.taobao.android.need.basic.vm.BpuGridItemData
import com.taobao.need.acds.response.NeedSearchResponse

interface FromSearchContract {
    interface View : ListContract.View<BpuGridItemData, NeedSearchResponse> {
        fun showNext(data: BpuGridItemData?)
        fun showEmpty()
    }

    interface Presenter : ListContract.Presenter<BpuGridItemData> {
        fun reload(keyword: String?)

    }
}
