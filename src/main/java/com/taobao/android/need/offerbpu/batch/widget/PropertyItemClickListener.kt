/*
 * Forwards a value-tag click in any row to the outer layout's listener, reporting whether every
 * property row now has a non-empty value list.
 */
package com.taobao.android.need.offerbpu.batch.widget

import com.taobao.need.acds.item.dto.PublishPropertyDTO

class PropertyItemClickListener internal constructor(private val dto: PublishPropertyDTO, private val layout: PropertiesLinearLayout
                                , private val list: List<PublishPropertyDTO>): PropertiesBrickLayout.OnPropertyItemClickListener {
    override fun onClick() {
        //属性值点击后, 回调当前是否全部选中
        layout.mOnPropertyClickListener?.onClick(layout.checkSelected())
    }
}
