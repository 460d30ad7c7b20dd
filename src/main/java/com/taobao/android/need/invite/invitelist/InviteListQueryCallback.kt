/*
 * Passes the invite-list query's outcome back to the biz. A success response goes to handleSuccess
 * and an error goes to deliverError, with no handling of its own.
 */
package com.taobao.android.need.invite.invitelist

import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.need.acds.response.NeedUserResponse

class InviteListQueryCallback(private val biz: InviteListBiz) :
    ACDSRPCBizCallback<NeedUserResponse>() {

    override fun onSuccess(response: NeedUserResponse?) {
        handleResponse(response)
    }

    fun handleResponse(response: NeedUserResponse?) {
        biz.handleSuccess(response)
    }

    override fun onError(error: ACDSError?) {
        biz.deliverError(error)
    }
}
