/*
 * Reports an invite submission's outcome to the presenter's view. Only a result of exactly true
 * shows success, while false, null or an RPC error all show the failure state.
 */
package com.taobao.android.need.invite.invitelist

import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback

class InviteSubmitCallback(private val presenter: InviteListPresenter) :
    ACDSRPCBizCallback<Boolean>() {

    override fun onSuccess(result: Boolean?) {
        handleResult(result)
    }
    override fun onError(error: ACDSError?) {
        presenter.view.showInviteFail()
    }
    fun handleResult(succeeded: Boolean?) {
        if (succeeded == true) {
            presenter.view.showInviteSuccess()
        } else {
            presenter.view.showInviteFail()
        }
    }
}
