/*
 * Routes RPC results for HelpTimeLineBiz. A success goes to biz.onResponse and is then counted
 * with AppMonitor under page Page_Taneed, point help, while an error goes to biz.handleError and
 * is not counted.
 */
package com.taobao.android.need.tawants.biz

import com.alibaba.mtl.appmonitor.AppMonitor
import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.need.acds.response.TaskDetailResponse

class HelpTimeLineCallback(val biz: HelpTimeLineBiz) : ACDSRPCBizCallback<TaskDetailResponse>() {

    override fun onSuccess(result: TaskDetailResponse) {
        biz.onResponse(result)
        AppMonitor.Alarm.commitSuccess("Page_Taneed", "help")
    }

    override fun onError(error: ACDSError) {
        biz.handleError(error)
    }

}
