/*
 * Turns a choice in the no-offer list dialog into a presenter call: the week item passes 0, the
 * never item passes 1, and other ids do nothing.
 */
package com.taobao.android.need.buyerbpu

import com.taobao.android.need.R
import com.taobao.android.need.basic.widget.NeedListDialog

class NoOfferListener(private val dialog: BuyerBpuActivity) : NeedListDialog.ListItemClickListener {
    override fun onClick(id: Int) {
        when (id) {
            R.id.push_week_action -> {
                dialog.requirePresenter().noOffer(0)
            }
            R.id.push_never_action -> {
                dialog.requirePresenter().noOffer(1)
            }
        }
    }
}
