/*
 * Span sizes for the answer detail grid: goods recommendation items take one span, and every other
 * item takes two, including when the adapter is still null.
 */
package com.taobao.android.need.answerdetail

import android.support.v7.widget.GridLayoutManager

import com.taobao.android.need.R

class ItemSpanSizeLookup(private val activity: AnswerDetailActivity) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        return when(activity.adapter?.getItemViewType(position)) {
            R.layout.item_goods_rmd -> 1
            else -> 2
        }
    }
}
