/*
 * Routes NoReplyTimeLineBiz RPC results. Successes go to biz.onResponse and are then recorded with
 * AppMonitor as Page_Taneed / noreply, while errors go only to biz.handleError.
 */
package com.taobao.android.need.tawants.biz

import com.alibaba.mtl.appmonitor.AppMonitor
import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.need.acds.response.TaskDetailResponse

class NoReplyTimeLineCallback(val biz: NoReplyTimeLineBiz) : ACDSRPCBizCallback<TaskDetailResponse>() {

    override fun onSuccess(result: TaskDetailResponse) {
        biz.onResponse(result)
        AppMonitor.Alarm.commitSuccess("Page_Taneed", "noreply")
    }

    override fun onError(error: ACDSError) {
        biz.handleError(error)
    }

}
