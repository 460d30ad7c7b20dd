/*
 * Sets spacing for items of a staggered-grid RecyclerView. Regular items get horizontalSpacing on
 * both sides, so two neighbouring columns end up 2 × horizontalSpacing apart (8 gives 16), and
 * every item, header included, gets verticalSpacing below it.
 */
package com.taobao.android.need.detail.tag.ui

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import com.taobao.uikit.feature.view.TRecyclerView

/**
 * 回答列表中的item之间的边距
 *
 */
class SpaceItemDecoration(private val horizontalSpacing: Int, private val verticalSpacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
        val vh = parent?.getChildViewHolder(view)
        // Headers get no side offsets; negative margins instead stretch them horizontalSpacing
        // past each side.
        if (vh is TRecyclerView.HeaderViewHolder) {
            val layoutParams = vh.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams?
            layoutParams?.run {
                this.leftMargin = -horizontalSpacing
                this.rightMargin = -horizontalSpacing
            }
        } else {
            outRect?.left = horizontalSpacing
            outRect?.right = horizontalSpacing
        }
        outRect?.bottom = verticalSpacing
    }
}
