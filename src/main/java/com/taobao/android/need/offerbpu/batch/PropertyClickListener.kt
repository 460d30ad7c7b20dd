/*
 * Copies a property's selection into the bound add-specs clickable flag; nothing happens if the
 * data or the flag is null.
 */
package com.taobao.android.need.offerbpu.batch

import com.taobao.android.need.offerbpu.batch.widget.PropertiesLinearLayout

class PropertyClickListener(private val activity: OfferBatchActivity) : PropertiesLinearLayout.OnPropertyClickListener {
  override fun onClick(isSelected: Boolean) {
    activity.binding.offerBatchData?.run { isAddSpecsClickable?.set(isSelected) }
  }
}
