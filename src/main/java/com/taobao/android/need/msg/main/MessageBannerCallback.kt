/*
 * Turns a banner response into a shown banner: onSuccess hands it to showBanner, which stores the
 * banner id on the presenter, shows an ItemMsgBanner built from the response, and logs an exposure
 * event with the user id; errors are dropped.
 */
package com.taobao.android.need.msg.main

import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.msg.main.vm.ItemMsgBanner
import com.taobao.need.acds.response.MessageBannerResponse
import com.taobao.statistic.TBS
import com.taobao.android.need.basic.utils.UserSession

/**
 * 消息小黄条回调
 */
class MessageBannerCallback(private val presenter: MsgMainPresenter) : ACDSRPCBizCallback<MessageBannerResponse>() {

    override fun onSuccess(response: MessageBannerResponse?) {
        showBanner(response)
    }

    override fun onError(error: ACDSError?) {

    }


    fun showBanner(response: MessageBannerResponse?) {
        // A null response or a null banner skips the id, the display and the event alike.
        response?.let {
            it.messageBanner?.let { dto ->
                presenter.setBannerId(dto.msgBannerId.toLong())
                presenter.view.showMsgBanner(ItemMsgBanner.create(it.isAllowPush, dto))

                //消息小黄条曝光埋点
                TBS.Ext.commitEvent("Page_Msg", 19999, "Page_Msg_Show-Xiaohuangtiao", null, null, "user_id=" + UserSession.userId)
            }
        }
    }
}
