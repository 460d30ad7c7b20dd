package com.taobao.android.need.offerbpu.batch

import com.taobao.android.need.offerbpu.batch.vm.OfferBatchData
import com.taobao.android.need.offerbpu.batch.widget.skulist.SkuTRecyclerView

class SkuItemLongClickListener(private val skuView: SkuTRecyclerView, private val activity: OfferBatchActivity) : SkuTRecyclerView.OnSkuItemLongClickListener {
  override fun onLongClick() {
    (activity.binding.viewModel as OfferBatchData?)?.run {
      // A long press switches modes only when not already batching. It reloads the list into the
      // binding and moves the list to batch-add.
      if (!isBatching.get()) {
        (activity.binding.skuTRecyclerView as SkuTRecyclerView?)?.let { recyclerView ->
          setListData2BindingData(null, recyclerView.publishSkuDtoList)
          recyclerView.state = SkuTRecyclerView.batchAddState()
          activity.batchFinished = true
          activity.setToolbarState(OfferBatchActivity.STATE_TOOLBAR_BATCH_ADD_SPECS)
        }

        // An empty list shows the empty state; otherwise the list state.
        state = if (skuView.publishSkuDtoList.isEmpty()) OfferBatchData.emptyState() else OfferBatchData.listState()
        isBathNowClickable?.run {
          set((activity.binding.skuTRecyclerView as SkuTRecyclerView?)?.publishSkuDtoList?.size ?: 0 > 1)
        }
      }
    }
  }
}
