/*
 * Spaces the BPU list's rows by the root view id of each row. Headers and tags get a section gap
 * above, the main row gets one below, and grid cells get a thin gap above and below. Every row
 * gets the thin gap on its left and right.
 */
package com.taobao.android.need.bpu

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils

class BpuItemDecoration: RecyclerView.ItemDecoration() {
    /**
     * Both gaps are worked out once per decoration through NeedUtils.toDp, from 10 and 1.5.
     */
    private val sectionSpacing = NeedUtils.toDp(10)
    private val gridSpacing = NeedUtils.toDp(1.5f)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State?
    ) {
        when (view.id) {
            R.id.bpu_header -> {
                outRect.top = sectionSpacing
                outRect.bottom = 0
            }
            R.id.bpu_grid -> {
                outRect.top = gridSpacing
                outRect.bottom = gridSpacing
            }
            R.id.bpu_tag -> {
                outRect.top = sectionSpacing
                outRect.bottom = 0
            }
            R.id.bpu_main -> {
                outRect.top = 0
                outRect.bottom = sectionSpacing
            }
            else -> {
                outRect.bottom = 0
                outRect.top = 0
            }
        }
        outRect.left = gridSpacing
        outRect.right = gridSpacing
    }
}
