/*
 * Declares the search list's view and presenter on top of ListContract. The view adds an empty
 * state and navigation to the posting, need detail and bpu search screens.
 */
package com.taobao.android.need.search.searchlist

import com.taobao.android.need.basic.listcomponent.ListContract
import com.taobao.android.need.search.searchlist.vm.SearchItemData
import com.taobao.need.acds.response.NeedSearchResponse

interface SearchListContract {
    interface View : ListContract.View<SearchItemData, NeedSearchResponse> {
        fun showEmptyView()
        fun showPostNeedActivity(noun: String, dataList: ArrayList<String>?)
        fun showNeedDetailActivity(needId: Long, userId: Long, replyId: Long?)
        fun showBpuSearchActivity(query: String)
    }

    interface Presenter : ListContract.Presenter<SearchItemData>
}
