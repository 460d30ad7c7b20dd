/*
 * Gives every list item the same spacing: 12 converted by NeedUtils.toDp on the left and right,
 * and 10 on the top and bottom. Offsets of neighbouring items add up, so two rows end up 20 apart.
 */
package com.taobao.android.need.msg.secondary

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.taobao.android.need.basic.utils.NeedUtils

internal class SpacingItemDecoration : RecyclerView.ItemDecoration() {
    private val verticalSpacing = NeedUtils.toDp(10)
    private val horizontalSpacing = NeedUtils.toDp(12)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State?) {
        with(outRect) {
            // horizontal
            left = horizontalSpacing
            right = horizontalSpacing
            // vertical
            top = verticalSpacing
            bottom = verticalSpacing
        }
    }
}
