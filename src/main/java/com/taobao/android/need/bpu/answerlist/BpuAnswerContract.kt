/*
 * Declares the answer-list presenter and view pair. The presenter can retarget its request by type
 * and prefix, and the view can be shown at a given page index through a FragmentManager.
 */
package com.taobao.android.need.bpu.answerlist

import android.support.v4.app.FragmentManager
import com.taobao.android.need.basic.listcomponent.ListContract
import com.taobao.android.need.bpu.answerlist.vm.BpuAnswerData
import com.taobao.need.acds.answer.response.BpuAnswerListResponse

interface BpuAnswerContract {
    interface Presenter: ListContract.Presenter<BpuAnswerData> {
        fun fixRequest(type: Int, prefix: String)
    }

    interface View: ListContract.View<BpuAnswerData, BpuAnswerListResponse> {
        fun showAt(index: Int, type: Int, prefix: String, manager: FragmentManager)
    }
}
