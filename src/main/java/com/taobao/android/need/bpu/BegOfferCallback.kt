/*
 * Handles the reply to the beg-offer operation sent by BpuPresenterImpl.begOffer. A reply flagged
 * successful makes the view show the begged offer, and a transport error shows the general operate
 * failure.
 */
package com.taobao.android.need.bpu

import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.need.acds.response.OperateResponse

class BegOfferCallback(
        internal val presenter: BpuPresenterImpl
) : ACDSRPCBizCallback<OperateResponse>() {

    override fun onSuccess(response: OperateResponse?) {
        handleBegResponse(response)
    }

    fun handleBegResponse(response: OperateResponse?) {
        // A null reply, or one not flagged successful, is dropped without any message.
        if (response?.isSuccess == true) {
            presenter.view.showBegOffer()
        }
    }

    override fun onError(error: ACDSError?) {
        presenter.view.showOperateFail()
    }
}
