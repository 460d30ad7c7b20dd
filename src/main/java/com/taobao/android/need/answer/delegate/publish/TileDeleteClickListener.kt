/*
 * Asks for confirmation with a yes/no dialog before a tile row is deleted. Its fields are internal
 * because the DeleteConfirmListener it passes in reads the row binding, the tile and the owner to
 * do the removal.
 */
package com.taobao.android.need.answer.delegate.publish

import android.view.View
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.widget.NeedYesOrNoDialog
import com.taobao.android.need.databinding.ItemReplyPublishGoodBinding
import com.taobao.need.acds.answer.dto.AnswerTileDTO

class TileDeleteClickListener(internal val binding: ItemReplyPublishGoodBinding, internal val tile: AnswerTileDTO,
                              internal val owner: AnswerPostDelegate) : View.OnClickListener {
    override fun onClick(v: View?) {
        NeedYesOrNoDialog(owner.binding.root.context, NeedUtils.getString(R.string.delete_confirm),
                NeedUtils.getString(R.string.action_delete), NeedUtils.getString(R.string.cancel), DeleteConfirmListener(this)).show()
    }
}
