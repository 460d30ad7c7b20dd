/*
 * Holds an answer tile's product info together with answer and user ids. The factory converts the
 * tile and prefers the tile's own answer id.
 */
package com.taobao.android.need.answerdetail.vm

import com.taobao.android.need.detail.vm.AnswerItem
import com.taobao.need.acds.answer.dto.AnswerTileDTO
import java.io.Serializable

data class ItemAuction(
        val info: AnswerItem.AuctionItem?,
        val answerId: Long?,
        val userId: Long?
) : Serializable {

    companion object {
        fun fromAnswerTile(answerTileDTO: AnswerTileDTO?, answerId: Long?): ItemAuction {
            val info = AnswerItem.AuctionItem.convert(answerTileDTO)
            // With a null tile, or a tile whose answerId is null, the passed answerId is used;
            // with no tile, userId stays null.
            val id = answerTileDTO?.answerId ?: answerId
            val userId = answerTileDTO?.userId
            return ItemAuction(info, id, userId)
        }
    }
}
