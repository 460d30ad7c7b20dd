/*
 * Runs when the delete dialog is confirmed. It removes the row and its tile, then recomputes the
 * add row and remaining count as showTiles does. For example, deleting from 9 tiles leaves 8,
 * shows the add row for a need and sets the tips to 1 remaining.
 */
package com.taobao.android.need.answer.delegate.publish

import android.view.View
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.widget.NeedYesOrNoDialog

class DeleteConfirmListener(private val parent: TileDeleteClickListener) : NeedYesOrNoDialog.OnPositiveBtnClickListener {
    override fun onClick() {
        parent.owner.binding.llGoodItems.removeView(parent.binding.root)
        parent.owner.tiles.remove(parent.tile)
        parent.owner.binding.rlAdd.visibility = if (parent.owner.tiles.size < 9 && parent.owner.presenter.isForNeed)
            View.VISIBLE else View.GONE
        parent.owner.binding.tvAddTips.text = NeedUtils.getString(R.string.add_goods_cnt_remain,
                (9 - parent.owner.tiles.size).toString())
    }
}
