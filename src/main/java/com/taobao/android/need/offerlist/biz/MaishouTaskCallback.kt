/*
 * Carries the RPC result back into MaishouTaskListComponent and keeps its currentPage in step with
 * the request offset.
 */
package com.taobao.android.need.offerlist.biz

import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.need.acds.answer.request.admin.MaishouAdminRequest
import com.taobao.need.acds.response.MaishouTaskResponse

class MaishouTaskCallback internal constructor(private val owner: MaishouTaskListComponent) : ACDSRPCBizCallback<MaishouTaskResponse>() {

    override fun onSuccess(response: MaishouTaskResponse?) {
        // The offset just fetched becomes the current page before the owner handles the response.
        owner.currentPage = (owner.request as MaishouAdminRequest).offset;
        owner.handleSuccess(response)
    }

    /**
     * Sets the offset back to one past the last successful page, e.g. currentPage 2 gives offset
     * 3.
     */
    override fun onError(error: ACDSError?) {
        (owner.request as MaishouAdminRequest).offset = owner.currentPage + 1
        owner.deliverError(error)
    }
}
