/*
 * Handles the reply to the post-permission check. A successful reply that allows publishing opens
 * the post screen; a successful refusal shows the server's message with its button text and url; a
 * failed or null reply toasts the message if present and finishes.
 */
package com.taobao.android.need.checkstation

import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.need.acds.response.NeedUserResponse

class PostNeedCheckCallback(private val presenter: CheckStationPresenter) : ACDSRPCBizCallback<NeedUserResponse>() {
    override fun onSuccess(response: NeedUserResponse?) {
        this.handleResponse(response)
    }

    fun handleResponse(response: NeedUserResponse?) {
        if (response?.isSuccess == true) {
            // A null isCanPublish fails the comparison with true and so is treated as a refusal
            // that shows the dialog.
            if (response.isCanPublish == true) {
                presenter.view.showPostNeedActivity()
            } else {
                presenter.view.showDialog(response.resultMessage, response.leftButtonText, response.leftButtonClickUrl)
            }
        } else {
            response?.resultMessage?.let { NeedUtils.toast(it) }
            presenter.view.showFinish()
        }
    }

    /**
     * A transport error shows the generic network message and closes the check screen.
     */
    override fun onError(error: ACDSError?) {
        NeedUtils.toast(NeedUtils.getString(R.string.need_network_error))
        presenter.view.showFinish()
    }
}
