/*
 * Handles the reply to the push setting query. On success, the stored setting is shown, copied
 * into the presenter, and the push switch is enabled. On any failure, a message is toasted when
 * there is one, defaults are shown, and the push switch is disabled.
 */
package com.taobao.android.need.setting.msgsetting

import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.setting.msgsetting.vm.MsgSettingData
import com.taobao.need.acds.response.NeedMessageResponse

class MsgSettingQueryCallback(private val presenter: MsgSettingPresenter) : ACDSRPCBizCallback<NeedMessageResponse>() {

    override fun onSuccess(response: NeedMessageResponse) {
        handleResponse(response)
    }

    fun handleResponse(result: NeedMessageResponse) {
        if (result.isSuccess()) {
            val dto = result.getUserPushSettingDTO()
            presenter.view.showMsgSettingInfo(MsgSettingData.fromUserPushSetting(dto))
            presenter.applyUserPushSetting(dto)
            presenter.view.showSwitchPushClickable(true)
        } else {
            result.resultMessage?.let { NeedUtils.toast(it) }
            // applyUserPushSetting is not called here, so the presenter stays unloaded and leaving
            // the screen uploads nothing.
            presenter.view.showMsgSettingInfo(MsgSettingData.createDefault())
            presenter.view.showSwitchPushClickable(false)
        }
    }

    override fun onError(error: ACDSError) {
        error.errorMsg?.let { NeedUtils.toast(it) }
        presenter.view.showMsgSettingInfo(MsgSettingData.createDefault())
        presenter.view.showSwitchPushClickable(false)
    }
}
