package com.taobao.android.need.offerbpu.batch

import com.taobao.android.need.offerbpu.batch.vm.OfferBatchData
import com.taobao.android.need.offerbpu.batch.widget.OfferInventoryPriceDialog
import com.taobao.android.need.offerbpu.batch.widget.skulist.SkuTRecyclerView

class InventoryPriceConfirmListener(private val activity: OfferBatchActivity) : OfferInventoryPriceDialog.OnPositiveBtnClickListener {
  override fun onClick(inventoryCnt: Int, price: Double) {
    activity.binding.offerBatchData?.run {
      // Confirming a price enters batching, so later item clicks switch between the selected and
      // batching states.
      isBatching.set(true)
      setState(OfferBatchData.getStateBatching())
    }

    activity.binding.skuList?.run {
      // Passes the entered count and price to the checked rows, then unchecks them, so the next
      // price goes only to the rows checked after this one, and marks the list as price-set.
      setInventoryAndPrice(inventoryCnt, price)
      setAllItemCheckState(false)
      setState(SkuTRecyclerView.STATE_NOTHING)
    }

    activity.batchFinished = true
    activity.setToolbarState(OfferBatchActivity.STATE_TOOLBAR_BATCH_ING_FINISH)
  }
}
