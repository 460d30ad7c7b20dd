/*
 * Handles the reply to the can-buy check started by BpuPresenterImpl.buy. A successful reply
 * either opens the detail url the repository already holds or shows the cannot-buy message with
 * its jump url. A reply not flagged successful, or a transport error, only toasts its message when
 * there is one. A null reply does nothing.
 */
package com.taobao.android.need.bpu

import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.need.acds.answer.response.BpuDetailResponse

class BuyCallback(
    internal val presenter: BpuPresenterImpl
) : ACDSRPCBizCallback<BpuDetailResponse>() {
    override fun onSuccess(response: BpuDetailResponse?) {
        handleBuyResponse(response)
    }

    fun handleBuyResponse(response: BpuDetailResponse?) {
        when {
            response?.isSuccess == true -> {
                if (response?.isCanBuy == true) {
                    presenter.view.showTaobaoDetail(presenter.repository.response?.url)
                } else {
                    presenter.view.showCantBuy(response.resultMessage, response.errorJumpUrl)
                }
            }
            response != null -> {
                response.resultMessage?.let { NeedUtils.toast(it) }
            }
            else -> {}
        }
    }

    override fun onError(error: ACDSError?) {
        error?.errorMsg?.let {
            NeedUtils.toast(it)
        }
    }

}
