/*
 * Moves a tile into editing: it saves the row text to the tile, makes it currentTile, records its
 * index, removes it from list and layout, and shows step 1. Reading the index after the removal
 * would give -1.
 */
package com.taobao.android.need.answer.delegate.publish

import android.view.View
import com.taobao.android.need.databinding.ItemReplyPublishGoodBinding
import com.taobao.need.acds.answer.dto.AnswerTileDTO

class TileEditConfirmListener(private val tile: AnswerTileDTO, private val binding: ItemReplyPublishGoodBinding,
                              private val owner: AnswerPostDelegate) : View.OnClickListener {
    override fun onClick(v: View?) {
        tile.content = binding.contentEdit.text.toString()
        owner.currentTile = tile
        owner.insertIndex = owner.tiles.indexOf(tile)
        owner.tiles.remove(tile)
        owner.binding.llGoodItems.removeView(binding.root)
        owner.presenter.showPreviousStep(1)
    }
}
