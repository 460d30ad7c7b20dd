/*
 * Wraps the two remote calls of the message service: reading the user's push setting and writing
 * the do-not-disturb setting. Each call builds a fresh request, gets the service from NeedUtils
 * and passes the caller's callback through NeedUtils.wrap, so results come back only through that
 * callback.
 */
package com.taobao.android.need.setting.msgsetting

import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.need.acds.request.NeedMessageRequest
import com.taobao.need.acds.response.NeedMessageResponse
import com.taobao.need.acds.service.INeedNewMessageService

class MsgSettingBiz {

    fun queryUserPushSetting(callback: ACDSRPCBizCallback<NeedMessageResponse>) {
        // No fields are set on the query request.
        val request = NeedMessageRequest()
        NeedUtils.buildService(INeedNewMessageService::class.java)
            .queryUserPushSettingAcds(request, NeedUtils.wrap(callback))
    }

    /**
     * All six values are always sent, so every call overwrites the whole stored setting.
     */
    fun updateNotDisturbSetting(
        allowPush: Boolean,
        openNotDisturb: Boolean,
        startHour: Long,
        startMinute: Long,
        endHour: Long,
        endMinute: Long,
        callback: ACDSRPCBizCallback<NeedMessageResponse>
    ) {
        val request = NeedMessageRequest()
        request.allowPush = allowPush
        request.openNotDisturb = openNotDisturb
        request.startHour = startHour
        request.startMinute = startMinute
        request.endHour = endHour
        request.endMinute = endMinute
        NeedUtils.buildService(INeedNewMessageService::class.java)
            .userSetNotDisturbAcds(request, NeedUtils.wrap(callback))
    }
}
