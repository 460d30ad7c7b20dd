/*
 * Connects SettingActivity to SettingBiz: navigation steps pass straight through to the view,
 * while feedback upload and update checks go to the biz object. Creating an instance is enough to
 * attach it, because init registers it on the view.
 */
package com.taobao.android.need.setting

import android.content.Context
import com.taobao.android.need.NeedApplication

class SettingPresenter(private val biz: SettingBiz, private val view: SettingContract.View) : SettingContract.Presenter {

    init {
        // Runs during construction, so the view can call the presenter as soon as the constructor
        // returns.
        view.setPresenter(this)
    }

    override fun checkUpdateForVersion(context: Context) {
        biz.checkUpdate(context, UpdateCallback())
    }

    override fun setNewestVersion(newestVersion: String) {
        view.showNewestVersion(newestVersion)
    }

    override fun start() {
        val version = NeedApplication.getAppVersion()
        view.showCurrVersion(version)
    }

    override fun go2InfoSetting() {
        view.showInfoSetting()
    }

    override fun go2BuyerCertification(userType: Int) {
        view.showBuyerCertification(userType)
    }

    override fun go2MsgSetting() {
        view.showMsgSetting()
    }

    override fun go2Feedback() {
        view.showFeedback()
    }

    override fun go2Help() {
        view.showHelp()
    }

    override fun go2WeChatQrCode() {
        view.showWeChatQrCode()
    }

    override fun go2Market() {
        view.showMarket()
    }

    override fun go2AboutNeed() {
        view.showAboutNeed()
    }

    override fun logout() {
        view.showLogout()
    }

    override fun uploadFeedback(feedback: String?) {
        // Example: a null editor result is submitted as an empty string.
        biz.uploadFeedback(feedback ?: "")
    }
}
