/*
 * Item decoration that leaves a gap of list_divider_linear pixels below each header row of a
 * TRecyclerView and no gap below any other row.
 */
package com.taobao.android.need.offerlist.view

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.taobao.android.need.NeedApplication
import com.taobao.android.need.R
import com.taobao.uikit.feature.view.TRecyclerView

internal class HeaderSpacingDecoration : RecyclerView.ItemDecoration() {

    /**
     * Read once per decoration from the application's resources, so NeedApplication.sApplication
     * must be set before construction.
     */
    private val dividerSize = NeedApplication.sApplication.resources.getDimensionPixelSize(R.dimen.list_divider_linear)

    override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
        // With a null parent the check is false, so the row takes the zero-offset branch.
        if (parent?.getChildViewHolder(view) is TRecyclerView.HeaderViewHolder) {
            outRect?.bottom = dividerSize
        } else {
            outRect?.bottom = 0
        }
    }
}
