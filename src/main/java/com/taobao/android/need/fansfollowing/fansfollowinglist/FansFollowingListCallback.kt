/*
 * Receives RPC results for the user list and hands them to the biz. Successes go to handleSuccess
 * and errors go to deliverError. handleResponse is public, so a response can also be passed in
 * directly.
 */
package com.taobao.android.need.fansfollowing.fansfollowinglist

import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.need.acds.response.NeedUserResponse

/**
 * Routes list results back into the biz.
 */
class FansFollowingListCallback(private val biz: FansFollowingListBiz) : ACDSRPCBizCallback<NeedUserResponse>() {
    override fun onSuccess(response: NeedUserResponse?) {
        handleResponse(response)
    }

    fun handleResponse(response: NeedUserResponse?) {
        biz.handleSuccess(response)
    }

    override fun onError(exception: ACDSError?) {
        biz.deliverError(exception)
    }
}
