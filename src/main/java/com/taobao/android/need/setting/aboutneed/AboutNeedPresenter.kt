/*
 * Sits between the about view and UpdateRequester. The init block registers this presenter on the
 * view before any caller reads it, and start shows the app version. The two update checks differ
 * only in the callback passed to checkVersion, and the remaining methods forward straight to the
 * view's show methods.
 */
package com.taobao.android.need.setting.aboutneed

import android.content.Context
import com.taobao.android.need.NeedApplication
import com.taobao.android.need.basic.update.DefaultUpdateCallback

class AboutNeedPresenter(private var biz: UpdateRequester, private var view: AboutNeedContract.View)
    : AboutNeedContract.Presenter {
    init {
        view.presenter = this
    }

    override fun start() {
        val currVersion = NeedApplication.getAppVersion()
        view.showCurrVersion(currVersion)
    }

    override fun checkUpdateForVersion(context: Context) {
        biz.checkVersion(context, VersionUpdateCallback())
    }

    override fun checkUpdate(context: Context) {
        biz.checkVersion(context, DefaultUpdateCallback(true))
    }

    override fun setNewestVersion(newestVersion: String) {
        view.showNewestVersion(newestVersion)
    }

    override fun go2SplashActivity() {
        view.showSplashActivity()
    }

    override fun go2BrowserActivity() {
        view.showBrowserActivity()
    }
}
