/*
 * Handles the waiting-offer action dialog. Offer-immediately stores the item on the fragment's
 * root view and opens the offer screen, while unable opens the not-push dialog.
 */
package com.taobao.android.need.offerlist.view

import com.taobao.android.need.R
import com.taobao.android.need.basic.widget.NeedListDialog
import com.taobao.android.need.offerlist.vm.OfferItemData

/**
 *
 * 待报价列表主按钮和PopupWindow不同item点击事件
 *
 */
internal class WaitOfferItemClickListener(
        private val fragment: WaitOfferFragment,
        private val data: OfferItemData) : NeedListDialog.ListItemClickListener {

    override fun onClick(id: Int) {

        // Any other id, such as offer_cancel_action, does nothing.
        when (id) {
            R.id.offer_immediately_action -> {
                // 保存需求item数据
                fragment.view?.setTag(R.id.offer_list_item_tag_key, data)
                fragment.showOfferActivity(data)
            }

            R.id.offer_unable_action -> {
                fragment.showNotPushDialog(data)
            }
        }
    }
}
