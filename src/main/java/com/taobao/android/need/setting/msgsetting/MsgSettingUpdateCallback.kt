/*
 * Receives the reply to a message-setting update request. When the request fails, either because
 * the reply is flagged unsuccessful or because the RPC reports an error, it toasts any message
 * that came with it. It then resets the view to default settings: push off, do-not-disturb off,
 * 23:00 to 08:00.
 */
package com.taobao.android.need.setting.msgsetting

import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.setting.msgsetting.vm.MsgSettingData
import com.taobao.need.acds.response.NeedMessageResponse

class MsgSettingUpdateCallback internal constructor(private val presenter: MsgSettingPresenter) : ACDSRPCBizCallback<NeedMessageResponse>() {

    override fun onSuccess(result: NeedMessageResponse) {
        handleResponse(result)
    }

    /**
     * A successful reply does nothing here, so the view keeps the values it already shows.
     */
    fun handleResponse(result: NeedMessageResponse) {
        if (!result.isSuccess) {
            if (result.resultMessage != null) {
                NeedUtils.toast(result.resultMessage)
            }
            presenter.view.showMsgSettingInfo(MsgSettingData.createDefault())
        }
    }

    override fun onError(error: ACDSError) {
        if (error.errorMsg != null) {
            NeedUtils.toast(error.errorMsg)
        }
        presenter.view.showMsgSettingInfo(MsgSettingData.createDefault())
    }
}
