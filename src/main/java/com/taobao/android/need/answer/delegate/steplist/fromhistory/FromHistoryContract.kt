/*
 * Declares the history list's view: the generic list view over BpuGridItemData and
 * AnswerPicListResponse, plus a way to move on with one chosen item.
 */
package com.taobao.android.need.answer.delegate.steplist.fromhistory

import com.taobao.android.need.basic.listcomponent.ListContract
import com.taobao.android.need.basic.vm.BpuGridItemData
import com.taobao.need.acds.answer.response.AnswerPicListResponse

interface FromHistoryContract {
    interface View : ListContract.View<BpuGridItemData, AnswerPicListResponse> {
        fun showNext(data: BpuGridItemData?)
    }
}
