package com.taobao.android.need.buyerbpu

import com.taobao.android.need.buyerbpu.vm.BBBaseData
import com.taobao.need.acds.answer.response.SellerBpuDetailResponse

class StartSuccessCallback(val presenter: BuyerBpuPresenter) : (SellerBpuDetailResponse?) -> Unit{
    override fun invoke(response: SellerBpuDetailResponse?) {
        // The waiting indicator is cleared first, and a null response is still passed to
        // BBBaseData.fromResponse.
        presenter.mView.hideWaiting()
        presenter.mView.showSelf(BBBaseData.fromResponse(response))
    }
}
