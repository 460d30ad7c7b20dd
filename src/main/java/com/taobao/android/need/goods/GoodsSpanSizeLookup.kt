/*
 * Gives the goods grid's recommendation rows one span and every other row two.
 */
package com.taobao.android.need.goods

import android.support.v7.widget.GridLayoutManager
import com.taobao.android.need.R

class GoodsSpanSizeLookup(private val fragment: GoodsListFragment) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        return when (fragment.mListAdapter.getItemViewType(position)) {
            R.layout.item_goods_rmd -> 1
            else -> 2
        }
    }
}
