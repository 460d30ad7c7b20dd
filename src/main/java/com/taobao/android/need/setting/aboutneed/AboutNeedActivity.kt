/*
 * Shows the about screen for the app version. onCreate builds an AboutNeedPresenter, which
 * registers itself through setPresenter, then binds the layout and routes the toolbar and three
 * rows through small listener classes that call back into mPresenter. It then has the presenter
 * show the current version and start an update check. That check's VersionUpdateCallback may later
 * push the newest version back through the presenter into the binding. The presenter must exist
 * and the binding must be set before start runs, because both fields are notNull delegates and
 * throw if read unset.
 */
package com.taobao.android.need.setting.aboutneed

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import com.taobao.android.need.R
import com.taobao.android.need.basic.component.BaseActivity
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.browser.BrowserActivity
import com.taobao.android.need.databinding.ActivityAboutBinding
import com.taobao.android.need.splash.SplashActivity
import kotlin.properties.Delegates

class AboutNeedActivity : BaseActivity(), AboutNeedContract.View {

    var mBinding by Delegates.notNull<ActivityAboutBinding>()
    /**
     * Internal so the package's click listeners can reach it; the private setter leaves
     * setPresenter as the only writer.
     */
    internal var mPresenter by Delegates.notNull<AboutNeedContract.Presenter>()
        private set

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, AboutNeedActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 绑定presenter ------ mvp
        AboutNeedPresenter(UpdateRequester(), this)

        // The presenter built just above is already registered; this binding must exist before
        // mPresenter.start(), which writes the version into it.
        mBinding = DataBindingUtil.setContentView<ActivityAboutBinding>(this, R.layout.activity_about_need)

        setSupportActionBar(mBinding.toolbar)
        // 设置toolbar title
        title = NeedUtils.getString(R.string.about_need)
        mBinding.toolbar.setNavigationOnClickListener(NavBackClickListener(this))
        mBinding.flBuyerInfo.setOnClickListener(CheckUpdateClickListener(this))
        mBinding.flWelcome.setOnClickListener(SplashClickListener(this))
        mBinding.flLicense.setOnClickListener(BrowserClickListener(this))

        mPresenter.start()
        mPresenter.checkUpdateForVersion(this)
    }

    override fun showNewestVersion(newestVersion: String) {
        mBinding.setLicense(newestVersion)
    }

    override fun showCurrVersion(currVersion: String) {
        mBinding.setVersion(currVersion)
    }

    override fun showSplashActivity() {
        // 跳转至引导页
        SplashActivity.start(this, true)
    }

    override fun showBrowserActivity() {
        BrowserActivity.start(this, NeedUtils.getString(R.string.h5_licence))
    }

    override fun getPresenter(): AboutNeedContract.Presenter {
        return mPresenter
    }

    override fun setPresenter(presenter: AboutNeedContract.Presenter) {
        mPresenter = presenter
    }

    override fun selfPageName(): String? {
        return null
    }

    override fun selfSpm(): String? {
        return null
    }
}
