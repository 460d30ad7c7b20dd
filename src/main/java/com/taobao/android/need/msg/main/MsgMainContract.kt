/*
 * Defines the message screen's view and presenter on top of the generic list contract. The banner
 * calls let the view show, hide or follow a banner, while the presenter handles the close, push
 * and URL actions.
 */
package com.taobao.android.need.msg.main

import com.taobao.android.need.basic.listcomponent.ListContract
import com.taobao.android.need.msg.main.vm.ItemMain
import com.taobao.android.need.msg.main.vm.ItemMsgBanner
import com.taobao.need.acds.response.NeedMessageGroupResponse

interface MsgMainContract {
    interface View : ListContract.View<ItemMain, NeedMessageGroupResponse> {
        fun showSecondaryMsg(data: ItemMain?)
        fun showMsgBanner(data: ItemMsgBanner)
        fun showUrl(url: String)
        fun hideMsgBanner()
    }

    interface Presenter : ListContract.Presenter<ItemMain> {
        fun loadBanner()
        fun closeBanner()
        fun openPush(data: ItemMsgBanner?)
        fun openUrl(data: ItemMsgBanner?)

    }
}
