/*
 * Adds equal side spacing on both sides and a larger bottom spacing below every item, leaving the
 * top at zero; both sizes come from NeedUtils.toDp once, when the decoration is built.
 */
package com.taobao.android.need.picks

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.taobao.android.need.basic.utils.NeedUtils

class SpacingItemDecoration : RecyclerView.ItemDecoration() {

    private val bottomSpacing: Int = NeedUtils.toDp(6)
    private val sideSpacing: Int = NeedUtils.toDp(3)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State?) {
        outRect.left = sideSpacing
        outRect.right = sideSpacing
        outRect.bottom = bottomSpacing
    }
}
