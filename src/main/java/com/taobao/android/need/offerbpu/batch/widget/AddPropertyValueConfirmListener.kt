/*
 * Checks a name typed into the add-property dialog and, if it is accepted, adds it as a new value
 * of the clicked row. A null or blank name, or a name already present in that row, is rejected
 * with a toast and returns false, which keeps the dialog open.
 */
package com.taobao.android.need.offerbpu.batch.widget

import com.taobao.android.need.basic.utils.NeedUtils

class AddPropertyValueConfirmListener internal constructor(private val holder: AddPropertyValueClickListener):
    OfferAddPropertyDialog.OnPositiveBtnClickListener {
    override fun onClick(name: String?): Boolean {
        if(name.isNullOrBlank()){
            NeedUtils.toast("不允许填写非法字符哦")
            return false
        }else{
            if(!holder.layout.checkPropertyValuesAvailable(holder.position, name)){
                NeedUtils.toast("这个规格已经添加过啦")
                return false
            }else{
                // Adds the view to the row's brick layout and appends the returned value to the
                // DTO. It then reports the recomputed all-rows-selected state, so the listener
                // sees the new value.
                holder.dto.values.add(holder.binding.propertiesLayout.addViewByName(name, holder.dto.propId.toInt()))
                holder.layout.mOnPropertyClickListener?.onClick(holder.layout.checkSelected())
                return true
            }
        }
    }
}
