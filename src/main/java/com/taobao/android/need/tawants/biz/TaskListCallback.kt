/*
 * Passes a task-list RPC success to TaskListBiz.onResponse and an error to handleError. Unlike the
 * timeline callbacks, it records nothing with AppMonitor.
 */
package com.taobao.android.need.tawants.biz

import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.need.acds.response.TaskDetailResponse

class TaskListCallback(val biz: TaskListBiz) : ACDSRPCBizCallback<TaskDetailResponse>() {

    override fun onSuccess(result: TaskDetailResponse) {
        biz.onResponse(result)
    }

    override fun onError(error: ACDSError) {
        biz.handleError(error)
    }

}
