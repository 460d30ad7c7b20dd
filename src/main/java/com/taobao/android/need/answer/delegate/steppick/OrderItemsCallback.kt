/*
 * Handles one page of the buyer's order items. A non-empty page is appended to the grid and shown.
 * An empty page either stops further paging or shows the empty view, and an error shows a
 * network-error message in the empty view. Every outcome ends the drag-to-refresh state of the
 * feature this callback was built with.
 */
package com.taobao.android.need.answer.delegate.steppick

import android.view.View
import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.need.acds.dto.ItemDTO
import com.taobao.need.acds.response.NeedSearchResponse
import com.taobao.uikit.feature.features.DragToRefreshFeature

class OrderItemsCallback(private val delegate: PickStepDelegate, private val refreshFeature: DragToRefreshFeature) : ACDSRPCBizCallback<NeedSearchResponse>() {
    override fun onSuccess(result: NeedSearchResponse?) {
        handleResponse(result)
    }

    fun handleResponse(response: NeedSearchResponse?) {
        // A null response, null items and an empty list all take the else branch.
        if (response != null && response.items != null && !response.items.isEmpty()) {
            (delegate.picsAdapter.items as ArrayList<ItemDTO>).addAll(response.items)
            delegate.binding.flEmpty.visibility = View.GONE
            delegate.binding.recyclerView.visibility = View.VISIBLE
            // The start index is the size before appending: with 8 items and a page of 4, the size
            // becomes 12 and positions 8 to 11 are announced.
            delegate.picsAdapter.notifyItemRangeInserted(delegate.picsAdapter.items.size - response.items.size, response.items.size)
        } else {
            // An empty page after earlier items marks the negative refresh as finished and keeps
            // the list. With no items at all, the empty view replaces the list.
            if (delegate.picsAdapter.items.size > 0) {
                refreshFeature.onDragRefreshComplete()
                refreshFeature.setNegativeRefreshFinish(true)
            } else {
                delegate.binding.flEmpty.visibility = View.VISIBLE
                delegate.binding.recyclerView.visibility = View.GONE
            }
        }
        refreshFeature.onDragRefreshComplete()
    }

    override fun onError(error: ACDSError?) {
        NeedUtils.toast(NeedUtils.getString(R.string.need_network_error))
        // The list is hidden even if earlier pages loaded, so a failed page hides the items
        // already shown.
        delegate.binding.flEmpty.visibility = View.VISIBLE
        delegate.binding.tvEmpty.text = NeedUtils.getString(R.string.need_network_error)
        delegate.binding.recyclerView.visibility = View.GONE
        refreshFeature.onDragRefreshComplete()
    }
}
