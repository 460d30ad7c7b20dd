/*
 * Defines the two halves of the settings screen: each go2 step on Presenter leads to the matching
 * show step on View, and version results reach the view through showCurrVersion or
 * showNewestVersion.
 */
package com.taobao.android.need.setting

import android.content.Context
import com.taobao.android.need.basic.BasePresenter
import com.taobao.android.need.basic.BaseView

interface SettingContract {
    interface View : BaseView<Presenter> {
        fun showInfoSetting()
        fun showBuyerCertification(userType: Int)
        fun showMsgSetting()
        fun showFeedback()
        fun showHelp()
        fun showWeChatQrCode()
        fun showMarket()
        fun showAboutNeed()
        fun showLogout()

        // 显示当前应用版本
        fun showCurrVersion(currVersion: String)
        // 显示最新应用版本
        fun showNewestVersion(newestVersion: String)
    }

    interface Presenter : BasePresenter {
        fun go2InfoSetting()
        fun go2BuyerCertification(userType: Int)
        fun go2MsgSetting()
        fun go2Feedback()
        fun go2Help()
        fun go2WeChatQrCode()
        fun go2Market()
        fun go2AboutNeed()
        fun logout()
        /**
         * Accepts null, since the editor result may carry no text.
         */
        fun uploadFeedback(feedback: String?)
        fun checkUpdateForVersion(context: Context)
        /**
         * Called by UpdateCallback once a newer version has been found.
         */
        fun setNewestVersion(newestVersion: String)
    }
}
