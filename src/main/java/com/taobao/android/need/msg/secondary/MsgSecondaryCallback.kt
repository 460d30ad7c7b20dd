/*
 * Handles the reply to a message RPC by passing success on to onResponse. Both onResponse and
 * onError have empty bodies, so neither a response nor an error changes any state.
 */
package com.taobao.android.need.msg.secondary

import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.need.acds.response.NeedMessageResponse

// Callback that ignores both responses and errors.
class MsgSecondaryCallback internal constructor() : ACDSRPCBizCallback<NeedMessageResponse>() {
    /**
     * Null passes through.
     */
    override fun onSuccess(response: NeedMessageResponse?) = onResponse(response)

    fun onResponse(response: NeedMessageResponse?) {}

    override fun onError(error: ACDSError?) {}
}
