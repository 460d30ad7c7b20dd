/*
 * A long press on a SKU row enters batch mode, but only when batching is not already active. It
 * copies the rows into the bound data, moves the list and the toolbar to batch states, and enables
 * batch-now only when there are several SKUs.
 */
package com.taobao.android.need.offerbpu.batch

import com.taobao.android.need.offerbpu.batch.vm.OfferBatchData
import com.taobao.android.need.offerbpu.batch.widget.skulist.SkuTRecyclerView

class SkuItemLongClickListener(private val skuView: SkuTRecyclerView, private val activity: OfferBatchActivity) : SkuTRecyclerView.OnSkuItemLongClickListener {
  override fun onLongClick() {
    activity.binding.offerBatchData?.run {
      if (!isBatching.get()) {
        activity.binding.skuList?.let { recyclerView ->
          setListData2BindingData(null, recyclerView.getPublishSkuDtoList())
          recyclerView.setState(SkuTRecyclerView.STATE_BATCH)
          activity.batchFinished = true
          activity.setToolbarState(OfferBatchActivity.STATE_TOOLBAR_BATCH_ADD_SPECS)
        }

        // This reads the constructor's skuView rather than the binding's list; an empty list shows
        // the empty view.
        setState(if (skuView.getPublishSkuDtoList().isEmpty()) OfferBatchData.getStateEmptyView() else OfferBatchData.getStateBatch())
        // Elvis binds tighter than the comparison: two SKUs give 2 > 1, which enables batch-now,
        // while one SKU or a missing list (size 0) disables it.
        isBathNowClickable?.run {
          set(activity.binding.skuList?.getPublishSkuDtoList()?.size ?: 0 > 1)
        }
      }
    }
  }
}
