/*
 * Hosts the message settings screen by wiring the binding's views to click listeners that forward
 * into the presenter. The presenter answers through the show methods, which fill the binding. The
 * bound model drives the display, the presenter holds the values that are uploaded, and the
 * listeners keep both in step. Settings are requested on creation and sent when the screen is
 * left.
 */
package com.taobao.android.need.setting.msgsetting

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import com.taobao.android.need.R
import com.taobao.android.need.basic.component.BaseActivity
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.databinding.SettingMsgActivityBinding
import com.taobao.android.need.setting.msgsetting.vm.MsgSettingData
import kotlin.properties.Delegates

class MsgSettingActivity : BaseActivity(), MsgSettingContract.View {
    /**
     * Delegates.notNull throws if this is read before onCreate assigns it.
     */
    var mBinding: SettingMsgActivityBinding by Delegates.notNull()
    internal var mPresenter: MsgSettingContract.Presenter by Delegates.notNull()
        private set

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MsgSettingActivity::class.java))
        }

        /**
         * Passed to the presenter to choose which time the picker edits: 0 for the start, 1 for
         * the end.
         */
        val startType = 0
        val endType = 1
    }

    override fun getPresenter(): MsgSettingContract.Presenter {
        return mPresenter
    }

    override fun setPresenter(presenter: MsgSettingContract.Presenter) {
        mPresenter = presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter's init block calls setPresenter, so mPresenter is assigned during this
        // line, before start is reached.
        MsgSettingPresenter(MsgSettingBiz(), this)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_setting_msg)
        setSupportActionBar(mBinding.toolbar)
        title = NeedUtils.getString(R.string.msg_setting)
        mBinding.toolbar.setNavigationOnClickListener(BackClickListener(this))
        mBinding.msgPushSwitch.setOnClickListener(PushSwitchClickListener(this))
        mBinding.doNotDisturbSwitch.setOnClickListener(DoNotDisturbClickListener(this))
        mBinding.doNotDisturbHintLayout.setOnClickListener(StartTimeClickListener(this))
        mBinding.doNotDisturbSwitchLayout.setOnClickListener(EndTimeClickListener(this))
        // Called last because start pushes data into mBinding, which must already exist.
        mPresenter.start()
    }

    override fun showMsgSettingInfo(data: MsgSettingData) {
        mBinding.msgSetting = data
    }

    override fun showStartTime(startTime: String) {
        mBinding.startTimeText.text = startTime
    }

    override fun showEndTime(endTime: String) {
        mBinding.endTimeText.text = endTime
    }

    /**
     * Disabled after a failed load, so the push switch can be toggled only once the stored
     * settings are known.
     */
    override fun showSwitchPushClickable(isClickable: Boolean) {
        mBinding.msgPushSwitch.isClickable = isClickable
    }

    /**
     * The toolbar back button also goes through here, so every way out of the screen sends the
     * current settings, once the stored ones have loaded.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        // 上传信息
        mPresenter.uploadMsgSettingInfo()
    }

    override fun selfPageName(): String? {
        return null
    }

    override fun selfSpm(): String? {
        return null
    }
}
