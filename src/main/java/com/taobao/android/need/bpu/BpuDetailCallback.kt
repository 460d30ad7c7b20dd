/*
 * Receives the detail RPC result. On a successful response it stores the response in the model,
 * rebuilds the model's item list, and only then calls the listener, so the listener sees a filled
 * list. Both outcomes are reported to AppMonitor under the same page and point names.
 */
package com.taobao.android.need.bpu

import com.alibaba.mtl.appmonitor.AppMonitor
import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.need.acds.answer.response.BpuDetailResponse

/**
 * 好物详情请求监听器
 */
internal class BpuDetailCallback(val model: BpuModel, val listener: (BpuDetailResponse?) -> Unit)
    : ACDSRPCBizCallback<BpuDetailResponse>() {

    override fun onSuccess(response: BpuDetailResponse?) {
        handleResponse(response)
    }

    fun handleResponse(response: BpuDetailResponse?) {
        // A null response or a false isSuccess counts as failure, so the listener is not called
        // and the model keeps its previous data.
        if (response?.isSuccess ?: false) {
            model.response = response
            model.extract(model.itemList, response)
            listener(response)
            AppMonitor.Alarm.commitSuccess("Page_NeedBpu", "detail")
        } else {
            AppMonitor.Alarm.commitFail("Page_NeedBpu", "detail"
                    , "-100", "onSuccess but result not success")
        }
    }

    override fun onError(error: ACDSError?) {
        val bizErrorCode: String = error?.bizErrorCode ?: ""
        val errorMsg: String = error?.errorMsg ?: ""
        AppMonitor.Alarm.commitFail("Page_NeedBpu", "detail", bizErrorCode, errorMsg)
    }
}
