/*
 * Adds a 10-unit top gap, converted by NeedUtils.toDp, above rows whose root view id starts a
 * section, and sets the gap to zero above every other row.
 */
package com.taobao.android.need.buyerbpu

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils

class BuyerBpuItemDecoration : RecyclerView.ItemDecoration() {

    private val spacing = NeedUtils.toDp(10)
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State?) {
        when(view.id) {
            R.id.buyer_bpu_info, R.id.buyer_bpu_no_offer, R.id.buyer_bpu_offer_hint,
            R.id.buyer_bpu_heat, R.id.buyer_bpu_other_header -> outRect.top = spacing
            else -> outRect.top = 0
        }
    }
}
