/*
 * Handles picks from a store matching item's dialog. Only offer_immediately_action acts, opening
 * the offer screen for the held store item, and any other id is ignored.
 */
package com.taobao.android.need.offerlist.view

import com.taobao.android.need.R
import com.taobao.android.need.basic.widget.NeedListDialog
import com.taobao.android.need.offerlist.vm.StoreItemData

internal class StoreMatchingItemClickListener(
        private val fragment: StoreMatchingFragment,
        private val data: StoreItemData)
    : NeedListDialog.ListItemClickListener {
    override fun onClick(id: Int) {
        when (id) {
            R.id.offer_immediately_action -> fragment.showOfferActivity(data)
        }
    }
}
