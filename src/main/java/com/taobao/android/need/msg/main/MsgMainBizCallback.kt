/*
 * Routes the paging query's result back into MsgMainBiz: success, even with a null response, goes
 * to handleSuccess, and failures go to deliverError.
 */
package com.taobao.android.need.msg.main

import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.need.acds.response.NeedMessageGroupResponse

class MsgMainBizCallback(private val biz: MsgMainBiz) : ACDSRPCBizCallback<NeedMessageGroupResponse>() {

    override fun onSuccess(result: NeedMessageGroupResponse?) {
        biz.handleSuccess(result)
    }

    override fun onError(error: ACDSError?) {
        biz.deliverError(error)
    }

}
