/*
 * Receives the reply to marking the upgrade animation as shown. handleMemberCenter ignores the
 * result, as its comment states, and onError does nothing, so neither outcome changes the UI.
 */
package com.taobao.android.need.homepage

import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.need.acds.response.NeedMemberCenterResponse

class MemberCenterCallback : ACDSRPCBizCallback<NeedMemberCenterResponse>() {

    override fun onSuccess(result: NeedMemberCenterResponse) {
        handleMemberCenter(result)
    }

    fun handleMemberCenter(result: NeedMemberCenterResponse) {
        // 调用只是忽略处理，不管结果如何
    }

    override fun onError(error: ACDSError) {
    }
}
