/*
 * Runs once the detail loads. It shows the page's basic data, then opens an offer at once when a
 * nonzero recordId was given.
 */
package com.taobao.android.need.bpu

import com.taobao.android.need.bpu.vm.BpuBasicData
import com.taobao.need.acds.answer.response.BpuDetailResponse

class BpuPresenterStartListener(private val presenter: BpuPresenterImpl)
    : (BpuDetailResponse?) -> Unit {

    override fun invoke(response: BpuDetailResponse?) {
        presenter.view.showSelf(BpuBasicData.create(response))
        if (0L != presenter.recordId) {  // 表示需要立即展现一个报价
            presenter.viewOffer()
        }
    }
}
