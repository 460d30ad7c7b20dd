/*
 * Maps a chosen delivery list item to a display label in the bound data and a numeric code on the
 * presenter, then refreshes the publish state.
 */
package com.taobao.android.need.offerbpu

import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.widget.NeedListDialog

internal class DeliveryTypeItemListener(private val activity: OfferActivity) : NeedListDialog.ListItemClickListener {
    override fun onClick(resId: Int) {
        // Codes are overseas 0, spots 1, bonded warehouse 2; an unrecognised resId changes neither
        // the label nor the code.
        when (resId) {
            R.id.tv_overseas -> {
                activity.getBinding().getData().deliveryType?.set(NeedUtils.getString(R.string.offer_overseas))
                (activity.getPresenter() as OfferPresenter?)?.deliveryType = 0
            }
            R.id.tv_spots -> {
                activity.getBinding().getData().deliveryType?.set(NeedUtils.getString(R.string.offer_spots))
                (activity.getPresenter() as OfferPresenter?)?.deliveryType = 1
            }
            R.id.tv_bonded_warehouse -> {
                activity.getBinding().getData().deliveryType?.set(NeedUtils.getString(R.string.offer_bonded_warehouse))
                (activity.getPresenter() as OfferPresenter?)?.deliveryType = 2
            }
        }
        // Runs after every click, including one whose id matched no branch.
        activity.refreshPublishState()
    }
}
