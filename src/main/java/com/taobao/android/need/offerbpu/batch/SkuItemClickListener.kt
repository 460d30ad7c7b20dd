/*
 * On a SKU row click, switches the bound state between batching-with-selection and plain batching.
 */
package com.taobao.android.need.offerbpu.batch

import com.taobao.android.need.offerbpu.batch.vm.OfferBatchData
import com.taobao.android.need.offerbpu.batch.widget.skulist.SkuTRecyclerView

class SkuItemClickListener(private val activity: OfferBatchActivity) : SkuTRecyclerView.OnSkuItemClickListener {
  override fun onClick(isAnyItemSelected: Boolean) {
    activity.binding.offerBatchData?.run {
      // Outside batching, row clicks leave the state untouched, and nothing happens when the bound
      // data is null.
      if (isBatching.get()) {
        setState(if (isAnyItemSelected) OfferBatchData.getStateBatchingItemSelected() else OfferBatchData.getStateBatching())
      }
    }
  }
}
