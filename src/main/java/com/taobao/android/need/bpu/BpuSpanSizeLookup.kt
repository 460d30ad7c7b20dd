/*
 * Gives rows using the grid-item layout one span. Every other row gets two spans, including when
 * no adapter is set.
 */
package com.taobao.android.need.bpu

import android.support.v7.widget.GridLayoutManager
import com.taobao.android.need.R

/**
 * bpu's grid layout spanSize lookup
 */
class BpuSpanSizeLookup(private val activity: BpuActivity) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return if (activity.mAdapter?.getItemViewType(position) == R.layout.item_bpu_grid)
            1 else 2
    }
}
