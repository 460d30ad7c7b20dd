/*
 * Hosts the settings screen as the view half of a presenter pair. onCreate builds a
 * SettingPresenter, which registers itself through setPresenter, then inflates the layout and
 * wires each row to a small listener class. Each listener calls a go2 method on the presenter,
 * which calls back into a matching show method here; that method launches another screen, opens a
 * URL or logs out. The presenter's start shows the installed version, and the update check that
 * follows may later swap in the newest version through UpdateCallback. Feedback text comes back
 * through onActivityResult under feedbackRequestCode and is handed to the presenter for upload.
 */
package com.taobao.android.need.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.databinding.DataBindingUtil
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.taobao.android.need.R
import com.taobao.android.need.baseeditor.BaseEditorActivity
import com.taobao.android.need.basic.component.BaseActivity
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.utils.UserSession
import com.taobao.android.need.browser.BrowserActivity
import com.taobao.android.need.databinding.SettingActivityBinding
import com.taobao.android.need.qrcode.encodewechatpublic.EncodeWeChatPublicActivity
import com.taobao.android.need.setting.aboutneed.AboutNeedActivity
import com.taobao.android.need.setting.infosetting.InfoSettingActivity
import com.taobao.android.need.setting.msgsetting.MsgSettingActivity
import com.taobao.login4android.Login
import kotlin.properties.Delegates

class SettingActivity : BaseActivity(), SettingContract.View {

    /**
     * Holds the inflated layout binding; reading it before setContentView in onCreate throws,
     * since the notNull delegate has no initial value.
     */
    var mBinding: SettingActivityBinding by Delegates.notNull()
    /**
     * Set only through setPresenter, which SettingPresenter calls from its init block; the row
     * listeners read it directly.
     */
    internal var mPresenter: SettingContract.Presenter by Delegates.notNull()
        private set

    companion object {
        /**
         * Request code for the feedback editor, matched again in onActivityResult to pick out its
         * result.
         */
        val feedbackRequestCode = 0
        /**
         * Extra key under which launch stores the user type and onCreate reads it back.
         */
        var userTypeKey = "key_user_type"

        fun launch(context: Context, userType: Int) {
            val intent = Intent(context, SettingActivity::class.java)
            intent.putExtra(userTypeKey, userType)
            context.startActivity(intent)
        }
    }

    override fun getPresenter(): SettingContract.Presenter {
        return mPresenter
    }

    override fun setPresenter(presenter: SettingContract.Presenter) {
        mPresenter = presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // presenter 在构造时注册到当前页面
        SettingPresenter(SettingBiz(), this)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_setting)
        setSupportActionBar(mBinding.toolbar)
        title = NeedUtils.getString(R.string.i_setting)
        // 工具栏导航点击事件
        mBinding.toolbar.setNavigationOnClickListener(BackClickListener(this))

        // Defaults to 0 when the extra is missing, which hides the buyer row below.
        val userType = intent.getIntExtra(userTypeKey, 0)
        // 不同类型用户展示的布局不同
        mBinding.buyerLayout.visibility = when (userType) {
            // Example: a user type of 3 hides the buyer row, while 1 shows it.
            0, 3 -> View.GONE
            else -> View.VISIBLE
        }
        // 点击事件
        mBinding.infoLayout.setOnClickListener(InfoSettingClickListener(this))
        // The user type is captured here, so a later click uses the value read at creation.
        mBinding.buyerLayout.setOnClickListener(BuyerCertificationClickListener(this, userType))
        mBinding.msgSettingLayout.setOnClickListener(MsgSettingClickListener(this))
        mBinding.feedbackLayout.setOnClickListener(FeedbackClickListener(this))
        mBinding.helpLayout.setOnClickListener(HelpClickListener(this))
        mBinding.wechatLayout.setOnClickListener(WeChatQrCodeClickListener(this))
        mBinding.marketLayout.setOnClickListener(MarketClickListener(this))
        mBinding.aboutLayout.setOnClickListener(AboutNeedClickListener(this))
        mBinding.exitLayout.setOnClickListener(LogoutClickListener(this))

        // start shows the installed version first; the update check after it may later replace
        // that text with a newer version.
        mPresenter.start()
        mPresenter.checkUpdateForVersion(this)
    }

    override fun showInfoSetting() {
        NeedUtils.fromSpm(selfSpm())
        InfoSettingActivity.launch(this)
    }

    override fun showBuyerCertification(userType: Int) {
        // 按用户类型打开对应的买家认证页面
        val url = when (userType) {
            1 -> {
                NeedUtils.getString(R.string.h5_buyer_can_open)
            }
            2 -> {
                NeedUtils.getString(R.string.h5_buyer_exist)
            }
            4 -> {
                NeedUtils.getString(R.string.h5_buyer_open)
            }
            else -> null
        }
        // Types other than 1, 2 and 4 map to no URL, so the click does nothing.
        url?.let { BrowserActivity.start(this, it) }
    }

    override fun showMsgSetting() {
        MsgSettingActivity.start(this)
    }

    override fun showFeedback() {
        // Started with feedbackRequestCode so the typed text returns through onActivityResult.
        BaseEditorActivity.start(this, "", "意见反馈", "我有话要说...", BaseEditorActivity.getMaxLinesCount(), feedbackRequestCode)
    }

    override fun showHelp() {
        BrowserActivity.start(this, NeedUtils.getString(R.string.h5_help))
    }

    override fun showWeChatQrCode() {
        EncodeWeChatPublicActivity.launch(this)
    }

    override fun showAboutNeed() {
        AboutNeedActivity.launch(this)
    }

    override fun showMarket() {
        val uri = Uri.parse("market://details?id=$packageName")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // resolveActivity returns null when no installed app handles market URIs; in that case a
        // toast is shown instead of starting an activity that does not exist.
        if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } else {
            NeedUtils.toast("暂无可用的应用市场哦~")
        }
    }

    override fun showLogout() {
        // Clears the login and the session flag before closing this screen.
        Login.logout()
        UserSession.isLoggedIn = false
        finish()
    }

    override fun showCurrVersion(currVersion: String) {
        // Both version methods write the same text binding; only the icon flag differs, and it is
        // shown only for a newer version.
        mBinding.setInfoText(currVersion)
        mBinding.setShowIcon(false)
    }

    override fun showNewestVersion(newestVersion: String) {
        mBinding.setInfoText(newestVersion)
        mBinding.setShowIcon(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Canceled results or a missing intent are ignored; the message itself may still be null,
        // which the presenter turns into an empty string.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == feedbackRequestCode) {
                val message = data.getStringExtra(BaseEditorActivity.getContentKey())
                mPresenter.uploadFeedback(message)
            }
        }
    }

    override fun selfPageName(): String {
        return "Page_Wodesetting"
    }

    override fun selfSpm(): String {
        return "a312c.8105274.0.0"
    }
}
