package com.taobao.android.need.offerbpu

import com.taobao.android.need.offerbpu.vm.OfferData
import com.taobao.need.acds.item.response.ItemPublishResponse

internal class StartResponseHandler(private val presenter: OfferPresenter) : (ItemPublishResponse?) -> Unit {
    override fun invoke(response :ItemPublishResponse?) {
        presenter.bpuInfo = response?.bpu
        presenter.mView.apply {
            showOfferData(OfferData.fromResponse(response))
            // A null response still goes into OfferData.fromResponse, and the error view is shown
            // alongside it.
            showErrorView(response == null)
            showProgressDlg(false)
            showLocate()
        }
    }
}
