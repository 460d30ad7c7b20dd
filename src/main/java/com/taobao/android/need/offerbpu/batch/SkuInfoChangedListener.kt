/*
 * When a SKU row's info changes, asks the activity to recompute whether the result can be saved.
 */
package com.taobao.android.need.offerbpu.batch

import com.taobao.android.need.offerbpu.batch.widget.skulist.SkuTRecyclerView

class SkuInfoChangedListener(private val activity: OfferBatchActivity): SkuTRecyclerView.OnSkuItemInfoChangedListener {
  override fun onChanged() {
    activity.updateSavableState()
  }
}
