/*
 * Toggles the clicked value's isSelect flag and restyles its tag view to match. It then notifies
 * the brick layout's item listener, which setDataList wires to a PropertyItemClickListener.
 */
package com.taobao.android.need.offerbpu.batch.widget

import android.view.View
import android.widget.TextView
import com.taobao.need.acds.item.dto.PublishPropertyValueDTO

internal class PropertyTagClickListener(private val layout: PropertiesBrickLayout, private val dto: PublishPropertyValueDTO, private val view: TextView): View.OnClickListener{
    override fun onClick(v: View?) {
        dto.isSelect = !dto.isSelect
        layout.setTagViewByIsSelect(view, dto.isSelect)
        layout.mOnPropertyItemClickListener?.onClick()
    }

}
