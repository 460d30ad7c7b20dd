package com.taobao.android.need.bpu.answerlist

import android.view.View
import com.taobao.android.need.basic.listcomponent.AbstractListPresenter
import com.taobao.android.need.basic.listcomponent.ListBiz
import com.taobao.android.need.bpu.answerlist.vm.BpuAnswerData
import java.io.Serializable

class BpuAnswerPresenter(biz: BpuAnswerBiz, view: BpuAnswerContract.View):
    AbstractListPresenter(biz, view),  BpuAnswerContract.Presenter{
    override fun extractItems(biz: ListBiz): List<BpuAnswerData>? {
        // The cast holds because the constructor only accepts a BpuAnswerBiz.
        return convertAnswers(biz as BpuAnswerBiz)
    }

    override fun elementClick(view: View, i: Int, serializable: Serializable) {
        // Throws ClassCastException unless the payload is a BpuAnswerData.
        onElementClick(view,i, serializable as BpuAnswerData)
    }

    fun onElementClick(view: View, i: Int, data: BpuAnswerData?) {
    }

    fun convertAnswers(biz: BpuAnswerBiz): List<BpuAnswerData>? {
        // Returns null when biz.items is null, not an empty list.
        return biz.items
                ?.map { BpuAnswerData.from(it) }
    }

    /**
     * Mutates the shared request in place. The offset is left as is, and resetting it is up to
     * resetOffset.
     */
    override fun fixRequest(type: Int, prefix: String) {
        (biz as BpuAnswerBiz).request.type = type
        (biz as BpuAnswerBiz).request.prefix = prefix
    }
}
