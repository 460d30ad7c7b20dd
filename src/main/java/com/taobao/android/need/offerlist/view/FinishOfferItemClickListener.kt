/*
 * Routes picks from the modify/revert dialog of a finished offer back to its fragment.
 */
package com.taobao.android.need.offerlist.view

import com.taobao.android.need.R
import com.taobao.android.need.basic.widget.NeedListDialog
import com.taobao.android.need.offerlist.vm.OfferItemData

/**
 *
 * 已报价列表中修改、撤销报价弹窗的item点击事件监听器
 *
 */
internal class FinishOfferItemClickListener(
        private val fragment: FinishOfferFragment,
        private val data: OfferItemData): NeedListDialog.ListItemClickListener {

    /**
     * Modify reopens the offer screen for the held item, and revert asks the fragment to show its
     * cancel dialog. Any other id falls through with no action.
     */
    override fun onClick(id: Int) {
        when (id) {
            R.id.offer_modify_action -> fragment.showOfferActivity(data)
            R.id.offer_revert_action -> fragment.showCancelDialog(data)
        }
    }
}
