/*
 * Stores a copy of the picture layout's current list in the bound data, so later changes to the
 * layout's list leave it alone, then refreshes the publish state.
 */
package com.taobao.android.need.offerbpu

import com.taobao.android.need.offerbpu.vm.OfferPicData
import com.taobao.android.need.offerbpu.widget.PicsBrickLayout

class PicListChangedListener(private val activity: OfferActivity) : PicsBrickLayout.OnPicListChangedListener {
    override fun onPicListChanged(picList: List<OfferPicData>?) {
        activity.getBinding().data?.picList = ArrayList(picList)
        activity.refreshPublishState()
    }
}
