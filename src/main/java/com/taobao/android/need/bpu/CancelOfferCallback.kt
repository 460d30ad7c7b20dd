/*
 * Handles the reply to the cancel-offer operation. A reply flagged successful shows the cancelled
 * offer, and a transport error shows the general operate failure.
 */
package com.taobao.android.need.bpu

import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.need.acds.response.OperateResponse

class CancelOfferCallback(
    internal val presenter: BpuPresenterImpl
) : ACDSRPCBizCallback<OperateResponse>() {
    override fun onSuccess(response: OperateResponse?) {
        handleCancelResponse(response)
    }

    fun handleCancelResponse(response: OperateResponse?) {
        // A null reply, or one not flagged successful, is dropped without any message.
        if (response?.isSuccess == true) {
            presenter.view.showCancelOffer()
        }
    }

    override fun onError(error: ACDSError?) {
        presenter.view.showOperateFail()
    }
}
