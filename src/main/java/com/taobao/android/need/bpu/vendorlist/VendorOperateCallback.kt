/*
 * Maps the buy-operate RPC result to feedback on the presenter's view.
 */
package com.taobao.android.need.bpu.vendorlist

import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.need.acds.response.OperateResponse

class VendorOperateCallback(private val presenter: VendorPresenter) :
        ACDSRPCBizCallback<OperateResponse>() {
    override fun onSuccess(data: OperateResponse?) {
        handleOperateResult(data)
    }

    fun handleOperateResult(response: OperateResponse?) {
        // A null response, or one not marked successful, shows neither message; only an RPC error
        // reaches showBeggedFail.
        if (response?.isSuccess == true) {
            presenter.view.showBeggedSuccess()
        }
    }

    override fun onError(error: ACDSError?) {
        presenter.view.showBeggedFail()
    }
}
