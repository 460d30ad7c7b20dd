/*
 * Receives the detail reply for BuyerBpuModel, writes it into the model, and reports the outcome
 * to the caller and to AppMonitor under one page and point name.
 */
package com.taobao.android.need.buyerbpu

import com.alibaba.mtl.appmonitor.AppMonitor
import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.need.acds.answer.response.SellerBpuDetailResponse

class DetailCallback(private val model: BuyerBpuModel, private val successCallback: (SellerBpuDetailResponse?) -> Unit
                     , private val failCallback: () -> Unit) : ACDSRPCBizCallback<SellerBpuDetailResponse?>() {
    override fun onSuccess(response: SellerBpuDetailResponse?) {
        handleResponse(response)
    }

    /**
     * Order matters: the response and itemId are stored and cells rebuilt before successCallback
     * runs, so the caller sees filled rows; a null response sets itemId to null.
     */
    fun handleResponse(response: SellerBpuDetailResponse?) {
        model.response = response
        model.request.itemId = response?.item?.itemId
        model.extract(model.cells, response)
        successCallback(response)
        AppMonitor.Alarm.commitSuccess("Page_NeedBpu"
                , "detail")
    }

    override fun onError(error: ACDSError?) {
        failCallback()
        AppMonitor.Alarm.commitFail("Page_NeedBpu"
                , "detail"
                , error?.bizErrorCode ?: "", error?.errorMsg ?: "")
    }
}
