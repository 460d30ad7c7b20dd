/*
 * Passes the message RPC result back into MsgSecondaryBiz: responses, even null ones, go to
 * handleSuccess and errors go to deliverError, with no processing here.
 */
package com.taobao.android.need.msg.secondary

import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.need.acds.response.NeedMessageResponse

class MsgBizCallback(private val biz: MsgSecondaryBiz)
    : ACDSRPCBizCallback<NeedMessageResponse>() {

    override fun onSuccess(result: NeedMessageResponse?) {
        handleResponse(result)
    }

    private fun handleResponse(data: NeedMessageResponse?) {
        biz.handleSuccess(data)
    }

    override fun onError(acdsError: ACDSError?) {
        biz.deliverError(acdsError)
    }
}
