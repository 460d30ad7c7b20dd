/*
 * Opens NeedDetailActivity for a search-result need after recording an spm source taken from the
 * host activity. When the item has a reply, its replyId is passed to start as well.
 */
package com.taobao.android.need.postneed.delegate

import android.view.View
import com.taobao.android.need.basic.component.BaseActivity
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.detail.need.NeedDetailActivity
import com.taobao.need.acds.dto.ReplayTimeLineDTO

internal class NeedDetailClickListener(private val replayItem: ReplayTimeLineDTO, private val owner: NeedSearchCallback) : View.OnClickListener {

    override fun onClick(v: View) {
        if (replayItem.reply != null) {
            // The decor context must be a BaseActivity or null; any other type makes this cast
            // throw.
            val activity = owner.controller.decor.context as BaseActivity?
            val spm = activity?.selfSpm()?.let { NeedUtils.spmArea(it, "need.1") }
            NeedUtils.fromSpm(spm)
            NeedDetailActivity.start(v.context, replayItem.need.needId.toLong(), replayItem.need.userId.toLong(), replayItem.reply.replyId)
        } else {
            val activity = owner.controller.decor.context as BaseActivity?
            val spm = activity?.selfSpm()?.let { NeedUtils.spmArea(it, "need.1") }
            NeedUtils.fromSpm(spm)
            NeedDetailActivity.start(v.context, replayItem.need.needId.toLong(), replayItem.need.userId.toLong())
        }
    }
}
