/*
 * Renders a need-search response into the controller's similar-needs area. A non-empty needArray
 * shows the bar with a count title and one inflated, clickable row per need. A null or empty
 * result, or a failed call, hides the bar and clears the list. Each row opens its need through
 * NeedDetailClickListener, which reaches the controller through this callback.
 */
package com.taobao.android.need.postneed.delegate

import android.databinding.DataBindingUtil
import android.view.LayoutInflater
import android.view.View
import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.R
import com.taobao.android.need.databinding.ItemSearchNeedBinding
import com.taobao.android.need.search.searchlist.vm.ItemSearchNeed
import com.taobao.need.acds.response.NeedSearchResponse

class NeedSearchCallback(internal val controller: PostNeedStep0Delegate) : ACDSRPCBizCallback<NeedSearchResponse>() {
    override fun onSuccess(response: NeedSearchResponse?) {
        showSearchResults(response)
    }


    fun showSearchResults(response: NeedSearchResponse?) {
        // A null response or null needArray counts as size 0 and takes the hide branch.
        val size = response?.needArray?.size ?: 0
        if (size > 0) {
            controller.similarBar.visibility = View.VISIBLE
            controller.similarTitle.text = "找到" + size + "个相似需求"
            // Old rows are removed first, so each response replaces the list.
            controller.similarList.removeAllViews()
            val needArray = response?.needArray
            if (needArray != null) {
                for (item in needArray) {
                    // attachToRoot is false, so the row is added explicitly below after its data
                    // and click listener are set.
                    val itemBinding = DataBindingUtil.inflate<ItemSearchNeedBinding>(LayoutInflater.from(controller.similarList.context), R.layout.item_searchresults_need, controller.similarList, false)
                    itemBinding.setNeed(ItemSearchNeed.fromTimeline(item))
                    itemBinding.root.setOnClickListener(NeedDetailClickListener(item, this))

                    controller.similarList.addView(itemBinding.root)
                }
            }
        } else {
            controller.similarBar.visibility = View.GONE
            controller.similarList.removeAllViews()
        }
    }

    override fun onError(acdsError: ACDSError?) {
        controller.similarBar.visibility = View.GONE
        controller.similarList.removeAllViews()
    }
}
