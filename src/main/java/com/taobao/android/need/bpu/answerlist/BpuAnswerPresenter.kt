/*
 * Adapts BpuAnswerBiz to the answer-list view. Loaded AnswerCardDTO items are converted to
 * BpuAnswerData for display, and fixRequest retargets the biz's request before the next load.
 */
package com.taobao.android.need.bpu.answerlist

import android.view.View
import com.taobao.android.need.basic.listcomponent.AbstractListPresenter
import com.taobao.need.acds.answer.response.BpuAnswerListResponse
import com.taobao.android.need.bpu.answerlist.vm.BpuAnswerData

class BpuAnswerPresenter(biz: BpuAnswerBiz, view: BpuAnswerContract.View):
    AbstractListPresenter<BpuAnswerData, BpuAnswerListResponse, BpuAnswerBiz, BpuAnswerContract.View>(biz, view),  BpuAnswerContract.Presenter{
    /**
     * Delegates to convertAnswers, so extracted items are always mapped afresh from biz.items.
     */
    override fun extractItems(biz: BpuAnswerBiz): List<BpuAnswerData>? {
        return convertAnswers(biz)
    }

    override fun elementClick(view: View, i: Int, data: BpuAnswerData?) {
        onElementClick(view,i, data)
    }

    fun onElementClick(view: View, i: Int, data: BpuAnswerData?) {
    }

    /**
     * Returns null when the biz has no items, otherwise one BpuAnswerData per card in the same
     * order.
     */
    fun convertAnswers(biz: BpuAnswerBiz): List<BpuAnswerData>? {
        return biz.items
                ?.map { BpuAnswerData.fromAnswerCard(it) }
    }

    /**
     * Mutates the shared request in place. The offset is left as is, and resetting it is up to
     * resetRequest.
     */
    override fun fixRequest(type: Int, prefix: String) {
        biz.request.type = type
        biz.request.prefix = prefix
    }
}
