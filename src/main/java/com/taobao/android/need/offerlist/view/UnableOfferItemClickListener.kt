/*
 * Handles picks from an unable-offer item's dialog. Only offer_immediately_action acts, opening
 * the offer screen for the held item, and any other id is ignored.
 */
package com.taobao.android.need.offerlist.view

import com.taobao.android.need.R
import com.taobao.android.need.basic.widget.NeedListDialog
import com.taobao.android.need.offerlist.vm.OfferItemData

/**
 *
 * 不可报价列表中主按钮和PopupWindow不同item点击事件
 *
 */
internal class UnableOfferItemClickListener(
        private val fragment: UnableOfferFragment,
        private val data: OfferItemData)
    : NeedListDialog.ListItemClickListener {
    override fun onClick(id: Int) {
        when (id) {
            R.id.offer_immediately_action -> fragment.showOfferActivity(data)
        }
    }
}
