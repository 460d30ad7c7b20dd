/*
 * Declares the two roles of the about screen: the presenter takes a Context for update checks and
 * drives the view's show methods for the current and newest version and for navigation.
 */
package com.taobao.android.need.setting.aboutneed

import android.content.Context
import com.taobao.android.need.basic.BasePresenter
import com.taobao.android.need.basic.BaseView

interface AboutNeedContract {
    interface View : BaseView<Presenter> {

        fun showCurrVersion(currVersion: String)

        fun showNewestVersion(newestVersion: String)

        fun showSplashActivity()

        fun showBrowserActivity()
    }

    interface Presenter : BasePresenter {
        fun checkUpdateForVersion(context: Context)
        fun checkUpdate(context: Context)
        fun setNewestVersion(newestVersion: String)
        fun go2SplashActivity()
        fun go2BrowserActivity()
    }
}
