package com.taobao.android.need.offerbpu.batch

import com.taobao.android.need.offerbpu.batch.vm.OfferBatchData
import com.taobao.android.need.offerbpu.batch.widget.OfferInventoryPriceDialog
import com.taobao.android.need.offerbpu.batch.widget.skulist.SkuTRecyclerView

class InventoryPriceConfirmListener(private val activity: OfferBatchActivity) : OfferInventoryPriceDialog.OnPositiveBtnClickListener {
  override fun onClick(inventoryCnt: Int, price: Double) {
    (activity.binding.viewModel as OfferBatchData?)?.run {
      // Confirming a price enters batching, so later item clicks switch between the selected and
      // batching states.
      isBatching.set(true)
      state = OfferBatchData.batchingState()
    }

    (activity.binding.skuTRecyclerView as SkuTRecyclerView?)?.run {
      // Passes the entered count and price to the list, then marks it as price-set.
      setInventoryAndPrice(inventoryCnt, price)
      state = SkuTRecyclerView.priceSetState()
    }

    activity.batchFinished = true
    activity.setToolbarState(OfferBatchActivity.STATE_TOOLBAR_BATCH_ING_FINISH)
  }
}
