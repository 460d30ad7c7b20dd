/*
 * Toggles select-all: it flips the activity's flag, applies the flag to every SKU row's check
 * state, and swaps the toolbar icon to match.
 */
package com.taobao.android.need.offerbpu.batch

import android.view.View

class SelectAllClickListener(private val activity: OfferBatchActivity) : View.OnClickListener {
  override fun onClick(view: View?) {
    // The flag lives on the activity, so ToolbarSelectAllClickListener toggles the same value.
    activity.isAllSelected = !activity.isAllSelected
    activity.binding.skuList?.setAllItemCheckState(activity.isAllSelected)
    activity.binding.toolbar.setNavigationIcon(if (activity.isAllSelected)  com.taobao.android.need.R.drawable.ic_checkbox_yes else com.taobao.android.need.R.drawable.ic_checkbox_no_sku)
  }
}
