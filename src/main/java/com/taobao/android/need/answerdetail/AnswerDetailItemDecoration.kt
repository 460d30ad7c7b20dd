/*
 * Sets vertical gaps between answer detail rows by the item view's id: one pixel below the user
 * row, itemSpacing above the likers and recommendation-hint rows, and nothing elsewhere.
 */
package com.taobao.android.need.answerdetail

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils

class AnswerDetailItemDecoration : RecyclerView.ItemDecoration() {

    // 点赞列表、推荐提示上方间距
    private val itemSpacing = NeedUtils.toDp(10)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State?) {
        when (view.id) {
            R.id.answerdetail_user -> outRect.set(0, 0, 0, 1)
            R.id.answerdetail_likers, R.id.answerdetail_rmd_hint -> outRect.set(0, itemSpacing, 0, 0)
            else -> outRect.set(0, 0, 0, 0)
        }
    }
}
