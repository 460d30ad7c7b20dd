/*
 * Handles a pick from the expired offer's list dialog. Only offer_reaction acts, reopening the
 * offer screen for the held item, and any other id is ignored.
 */
package com.taobao.android.need.offerlist.view

import com.taobao.android.need.R
import com.taobao.android.need.basic.widget.NeedListDialog
import com.taobao.android.need.offerlist.vm.OfferItemData

internal class ExpiredOfferClickListener(
        private val fragment: ExpiredOfferFragment,
        private val data: OfferItemData
) :
        NeedListDialog.ListItemClickListener {


    override fun onClick(id: Int) {
        when (id) {
            R.id.offer_reaction -> {
                fragment.showOfferActivity(data)
            }

        }
    }

}
