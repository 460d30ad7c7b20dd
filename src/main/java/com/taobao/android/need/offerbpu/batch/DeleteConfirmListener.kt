/*
 * Runs after the delete dialog is confirmed. It removes the checked SKU rows, copies the remaining
 * rows into the bound data, and picks the empty or batching state before setting the toolbar.
 */
package com.taobao.android.need.offerbpu.batch

import com.taobao.android.need.basic.widget.NeedYesOrNoDialog
import com.taobao.android.need.offerbpu.batch.vm.OfferBatchData

class DeleteConfirmListener(private val activity: OfferBatchActivity) : NeedYesOrNoDialog.OnPositiveBtnClickListener {
  override fun onClick() {
    // If the binding has no SKU list, nothing happens, not even the flag or toolbar update.
    activity.binding.skuList?.let { skuView ->
      skuView.delCheckedSkuList()
      // Read once after the deletion, this value drives both the data state and the toolbar
      // choice.
      val isListEmpty = skuView.getPublishSkuDtoList().isEmpty()

      activity.binding.offerBatchData?.run {
        setListData2BindingData(null, skuView.getPublishSkuDtoList())
        setState(if (isListEmpty) OfferBatchData.getStateEmptyView() else OfferBatchData.getStateBatching())
      }

      activity.batchFinished = true
      // An empty list returns the toolbar to add-specs; otherwise the finished-batching toolbar is
      // shown.
      activity.setToolbarState(
        if (isListEmpty) OfferBatchActivity.STATE_TOOLBAR_BATCH_ADD_SPECS
        else if (activity.batchFinished) OfferBatchActivity.STATE_TOOLBAR_BATCH_ING_FINISH
        else OfferBatchActivity.STATE_TOOLBAR_BATCH_ING
      )
    }
  }
}
