/*
 * Drives the message list and its banner. List items are mapped from the biz's group DTOs, and row
 * taps open the secondary screen and log a click. The banner is queried with the last closed
 * banner id. Closing the banner stores the current bannerId persistently. The push button either
 * sends allowPush true through the biz or falls back to opening the banner's URL.
 */
package com.taobao.android.need.msg.main

import android.view.View
import com.taobao.android.need.basic.delegate.PreferenceDelegate
import com.taobao.android.need.basic.listcomponent.AbstractListPresenter
import com.taobao.android.need.basic.utils.UserSession
import com.taobao.android.need.msg.main.vm.ItemMain
import com.taobao.android.need.msg.main.vm.ItemMsgBanner
import com.taobao.android.need.msg.main.vm.MessageType
import com.taobao.statistic.CT
import com.taobao.statistic.TBS
import com.taobao.need.acds.response.NeedMessageGroupResponse

class MsgMainPresenter(biz: MsgMainBiz, view: MsgMainContract.View)
    : AbstractListPresenter<ItemMain, NeedMessageGroupResponse, MsgMainBiz, MsgMainContract.View>(biz, view), MsgMainContract.Presenter {

    override fun extractItems(biz: MsgMainBiz): List<ItemMain>? {
        return biz.items?.map { ItemMain.fromDto(it) }
    }

    override fun elementClick(v: View, position: Int, element: ItemMain?) {
        view.showSecondaryMsg(element)
        TBS.Adv.ctrlClicked(CT.Button, MessageType.typeName(element?.bizType))
    }

    /**
     * closedBannerId persists under msg_banner_id and survives restarts; bannerId is only held in
     * memory.
     */
    var closedBannerId: Long by PreferenceDelegate("msg_banner_id", 0L)
    private var bannerId: Long = 0
    fun setBannerId(bannerId: Long) {
        this.bannerId = bannerId
    }

    override fun loadBanner() {
        val callback = MessageBannerCallback(this)
        biz.queryBanner(closedBannerId, callback)
    }

    override fun closeBanner() {
        closedBannerId = bannerId
        view.hideMsgBanner()
    }

    override fun openPush(data: ItemMsgBanner?) {
        // A null banner or any status other than 1 falls through to openUrl, which for null data
        // only logs the click.
        if (data?.openStatus?.get() == 1) {
            val callback = OpenPushCallback(data)
            biz.setNotDisturb(true, callback)
        } else {
            openUrl(data)
        }
    }

    override fun openUrl(data: ItemMsgBanner?) {
        data?.actionUrl?.let { url ->
            view.showUrl(url)
        }
        // Logged on every call, even when no URL was shown.
        TBS.Adv.ctrlClicked(CT.Button, "Xiaohuangtiao", "user_id=${UserSession.userId}")
    }
}
