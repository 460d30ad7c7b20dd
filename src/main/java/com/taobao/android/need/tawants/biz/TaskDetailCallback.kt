/*
 * Hands the RPC result of a task-detail request to the given RecommendTimeLineBiz: a
 * TaskDetailResponse goes to biz.onResponse, then a success alarm is committed for
 * "Page_Taneed"/"rmd"; errors go to biz.handleError.
 */
package com.taobao.android.need.tawants.biz

import com.alibaba.mtl.appmonitor.AppMonitor
import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.need.acds.response.TaskDetailResponse

class TaskDetailCallback(private val biz: RecommendTimeLineBiz): ACDSRPCBizCallback<TaskDetailResponse>() {
    override fun onSuccess(result: TaskDetailResponse?) {
        handleDetail(result as TaskDetailResponse)
    }

    fun handleDetail(result: TaskDetailResponse) {
        biz.onResponse(result)
        // The alarm is committed only after onResponse returns, so an exception thrown there skips
        // it.
        AppMonitor.Alarm.commitSuccess("Page_Taneed", "rmd")
    }

    override fun onError(error: ACDSError) {
        biz.handleError(error)
    }
}
