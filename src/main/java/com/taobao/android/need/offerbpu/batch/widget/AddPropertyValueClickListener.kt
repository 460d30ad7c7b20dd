/*
 * Opens an add-property dialog for one property row when that row is clicked, with the property's
 * name in the title and the hint. The listener passes itself to the confirm callback, which then
 * reads the binding, DTO, row position and parent layout from it.
 */
package com.taobao.android.need.offerbpu.batch.widget

import android.view.View
import com.taobao.android.need.databinding.OfferBatchPropertyBinding
import com.taobao.need.acds.item.dto.PublishPropertyDTO

internal class AddPropertyValueClickListener(val binding: OfferBatchPropertyBinding
                                            , val dto: PublishPropertyDTO, val position: Int
                                            , val layout: PropertiesLinearLayout
                                            , private val list: List<PublishPropertyDTO>): View.OnClickListener{
    override fun onClick(v: View?) {
        OfferAddPropertyDialog(layout.context, "新增${dto.name}", "请输入${dto.name}", AddPropertyValueConfirmListener(this)).show()
    }

}
