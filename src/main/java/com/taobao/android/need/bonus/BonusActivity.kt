/*
 * Hosts the bonus screen as the passive view of a presenter. onCreate builds a BonusPresenter,
 * which registers itself back through setPresenter, then inflates the data-bound layout and wires
 * three click listeners that forward to the activity or the presenter. The presenter pushes
 * results back through the show methods, which write into the binding's bonus object or drive one
 * lazily built progress dialog. The binding must exist before the presenter is started, because
 * the first call the presenter makes writes to it.
 */
package com.taobao.android.need.bonus

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import com.taobao.android.need.R
import com.taobao.android.need.basic.component.BaseActivity
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.bonus.vm.BonusData
import com.taobao.android.need.databinding.ActivityBonusBinding
import com.taobao.android.need.setting.msgsetting.MsgSettingActivity
import com.taobao.uikit.extend.material.TBCircularProgressDrawable
import kotlin.properties.Delegates

class BonusActivity : BaseActivity(), BonusContract.View {

    override fun getPresenter(): BonusContract.Presenter {
      return mPresenter
    }

    override fun setPresenter(presenter: BonusContract.Presenter) {

      mPresenter = presenter

    }

    /**
     * Set once in onCreate; reading it before then throws, as Delegates.notNull does for any
     * unassigned property.
     */
    internal var mBinding: ActivityBonusBinding by Delegates.notNull()
        private set

    /**
     * Assigned only when the presenter's init block calls setPresenter, so it is ready as soon as
     * the constructor call in onCreate returns.
     */
    internal var mPresenter: BonusContract.Presenter by Delegates.notNull()
        private set

  /**
   * Built on first use and reused after that; it is not cancelable, so the user cannot dismiss it
   * while the open request is pending.
   */
  val mProgressDialog: ProgressDialog by lazy {
    val progressDialog = ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(resources.getString(R.string.bonus_opening));
        progressDialog.setProgressDrawable(TBCircularProgressDrawable(Color.WHITE, 16f));
        progressDialog
  }

  override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 关联 presenter 和 M
        BonusPresenter(BonusBiz(), this, getLongParam("userId"),
        getLongParam("answerId"), getLongParam("picId"), getIntParam("type"))


        val binding = DataBindingUtil.setContentView<ActivityBonusBinding>(this, R.layout.activity_bonus)
        mBinding = binding

    //初始化 toolbar
        setSupportActionBar(binding.toolbar)
        // Set up the action bar.
        title = NeedUtils.getString(R.string.title_activity_bonus)

        // 设置返回事件监听器
        binding.toolbar.setNavigationOnClickListener(BackClickListener(this))
        // 设置打开红包事件监听器
        binding.statusText.setOnClickListener(OpenBonusClickListener(this))
        binding.openPushText.setOnClickListener(PushClickListener(this))

        // Must follow the binding assignment: start immediately calls showBonusData, which writes
        // to mBinding.
        mPresenter.start()

    }


    /**
     * 显示红包数据（图片，文字）
     */
    override fun showBonusData(data: BonusData) {
        mBinding.bonus = data
    }

    /**
     * 显示打开结果（更新数据）
     * @param isSuccess is successful
     */
    override fun showOpenBonus(isSuccess: Boolean) {
        // disable click
        mBinding.statusText.isClickable = false
        // mark as opened
        mBinding.bonus?.isOpened?.set(true)
        // The bonus is marked opened even when the call failed, so OpenBonusClickListener will not
        // start another open; isFailed alone carries the outcome. Both safe calls make this a
        // no-op while no bonus is bound.
        mBinding.bonus?.isFailed?.set(!isSuccess)

        // Closes the dialog shown by the presenter's openBonus.
        showProgressDlg(false)
    }

    /**
     * 显示去设置的界面
     */
    override fun showOpenPush() {
        MsgSettingActivity.start(this)
    }


    /**
     * 显示进程对话框（开红包的时候等待转圈用）
     */
    override fun showProgressDlg(isShown: Boolean) {
        if (isShown) {
            mProgressDialog.show()
        } else {
            mProgressDialog.dismiss()
        }
    }

    override fun selfPageName(): String? {
        return null
    }

    override fun selfSpm(): String? {
        return null
    }


    companion object {
        fun start(context: Context, uri: Uri) {
            val intent = Intent(context, BonusActivity::class.java)
            intent.data = uri
            context.startActivity(intent)
        }
    }

}
