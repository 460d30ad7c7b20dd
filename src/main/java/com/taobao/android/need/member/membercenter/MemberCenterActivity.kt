/*
 * Member center screen acting as the View side of MemberCenterContract. onCreate builds the
 * presenter, binds the layout, and wires the toolbar, the AppBar offset listener and the row click
 * listeners. It then calls start, so the presenter can push data, progress and error states back
 * through the show methods. The helper listeners hold this activity and read or change its
 * binding, scrollOffset, collapseThreshold and status bar color.
 */
package com.taobao.android.need.member.membercenter

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.taobao.android.need.R
import com.taobao.android.need.basic.component.BaseActivity
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.databinding.MemberCenterBinding
import com.taobao.android.need.member.membercenter.vm.MemberCenterData
import com.taobao.uikit.extend.material.TBCircularProgressDrawable
import kotlin.properties.Delegates

class MemberCenterActivity : BaseActivity(), MemberCenterContract.View {

    /**
     * Not-null delegates throw if read before assignment. mBinding is set in onCreate, and
     * mPresenter only through setPresenter.
     */
    internal var mBinding: MemberCenterBinding by Delegates.notNull()
        private set
    internal var mPresenter: MemberCenterContract.Presenter by Delegates.notNull()
        private set
    /**
     * Last visible header height seen by ToolbarOffsetListener, used to skip offsets that repeat
     * the same value.
     */
    internal var scrollOffset = 0 // 记录上次的AppBar offset值
    internal val collapseThreshold = NeedUtils.toDp(100)

    // 进度条对话框实例
    val mProgressDialog: ProgressDialog by lazy {
        val dlg = ProgressDialog(this)
        dlg.setCancelable(true)
        dlg.setMessage(resources.getString(R.string.loading))
        dlg.setProgressDrawable(
                TBCircularProgressDrawable(
                        Color.WHITE,
                        16f
                )
        )
        dlg
    }

    override fun getPresenter(): MemberCenterContract.Presenter {
        return mPresenter
    }

    override fun setPresenter(presenter: MemberCenterContract.Presenter) {
        mPresenter = presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The status bar starts transparent, matching the expanded-header look that
        // ToolbarOffsetListener later toggles.
        setStatusColor(Color.TRANSPARENT)

        super.onCreate(savedInstanceState)

        // View and Presenter
        MemberCenterPresenter(MemberCenterBiz(), this@MemberCenterActivity)  //instantiate presenter
        mBinding = DataBindingUtil.setContentView(this@MemberCenterActivity, R.layout.activity_member_center) // instantiate view
        setSupportActionBar(mBinding.toolbar)

        mBinding.toolbar.setNavigationOnClickListener(BackClickListener(this)) // 后退点击事件

        mBinding.appBarLayout?.addOnOffsetChangedListener(ToolbarOffsetListener(this)) // AppBar offset监听器

        mBinding.tagsLayout.setOnClickListener(SpecialtyClickListener(this)) // 达人专属点击事件

        mBinding.tvUpgradeHelp.setOnClickListener(HowToUpdateClickListener(this)) // 如何升级点击事件

        mBinding.rlTask.setOnClickListener(BenefitClickListener(this)) // 会员福利点击事件

        mBinding.rlLevel.setOnClickListener(LevelClickListener(this)) // 会员等级

        mPresenter.start()
    }

    override fun showMemberCenterData(data: MemberCenterData) {
        mBinding.data = data
    }

    override fun showProgressDlg(isShow: Boolean) {
        // Skipping dialog work on a finishing activity avoids showing or dismissing a window whose
        // activity is going away.
        if (!isFinishing) {
            if (isShow) {
                mProgressDialog.show()
            } else {
                if (mProgressDialog.isShowing) {
                    mProgressDialog.dismiss()
                }
            }
        }
    }

    override fun onDestroy() {
        if (mProgressDialog.isShowing) {
            mProgressDialog.dismiss()
        }
        super.onDestroy()
    }

    override fun showErrorView(isVisible: Boolean) {
        val viewStub = mBinding.viewStub
        // The data-binding stub inflates only once and later calls reuse its root. Even a first
        // call with isVisible false inflates it just to hide it.
        val errorView = if (!viewStub.isInflated)
            viewStub.viewStub.inflate()
        else
            viewStub.root

        // The error view and the main llLayout content are always set opposite to each other.
        if (isVisible) {
            (errorView.findViewById(R.id.error_title) as TextView).text = NeedUtils.getString(R.string.need_network_error)
            errorView.findViewById<View>(R.id.error_button).setOnClickListener(RetryClickListener(this)) // 重试点击事件
            errorView.visibility = View.VISIBLE
            mBinding.llLayout.visibility = View.GONE
        } else {
            errorView.visibility = View.GONE
            mBinding.llLayout.visibility = View.VISIBLE
        }
    }

    override fun selfPageName(): String {
        return "Page_Member"
    }

    override fun selfSpm(): String {
        return "a312c.8139387.0.0"
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, MemberCenterActivity::class.java)
            context.startActivity(intent)
        }
    }

    internal fun setStatusColor(color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = color
        }
    }
}
