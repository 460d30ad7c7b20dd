/*
 * Screen showing member specialty data. It combines a data-bound header, filled by an MVP
 * presenter, with a Weex-rendered list that is moved into flContainer. onCreate builds the
 * presenter, binds the layout, starts loading and renders the Weex page. Presenter callbacks then
 * toggle the progress dialog, the error view and the data. The Weex instance follows the
 * activity's resume, pause, stop and destroy.
 */
package com.taobao.android.need.member.memberspecialty

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.taobao.android.need.R
import com.taobao.android.need.basic.component.AbsActivity
import com.taobao.android.need.basic.component.BaseActivity
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.databinding.MemberSpecialtyBinding
import com.taobao.android.need.member.memberspecialty.vm.MemberSpecialtyData
import com.taobao.uikit.extend.material.TBCircularProgressDrawable
import com.taobao.weex.IWXRenderListener
import com.taobao.weex.WXSDKInstance
import com.taobao.weex.common.WXRenderStrategy

import kotlin.properties.Delegates

class MemberSpecialtyActivity : BaseActivity(), MemberSpecialtyContract.View, IWXRenderListener {

    override fun getPresenter() = mPresenter

    override fun setPresenter(p: MemberSpecialtyContract.Presenter) {
        mPresenter = p
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter's init calls setPresenter, so mPresenter is set here, before start() reads
        // it below.
        MemberSpecialtyPresenter(MemberCenterBiz(), this, userId = getLongParam("userId"))
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_member_specialty)
        mBinding.apply {
            setSupportActionBar(toolbar)
            toolbar.setNavigationOnClickListener(BackClickListener(this@MemberSpecialtyActivity))
            // Below Lollipop the background of tvCurrExp is removed.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                tvCurrExp.background = null
            }
        }
        // start() shows the progress dialog and sends the member center request.
        mPresenter.start()

        instance = WXSDKInstance(this)
        instance!!.registerRenderListener(this)
        renderWeexPage()
    }

    /**
     * Delegates.notNull throws if this is read before the presenter registers itself.
     */
    internal var mPresenter: MemberSpecialtyContract.Presenter by Delegates.notNull()
        private set
    private var mBinding: MemberSpecialtyBinding by Delegates.notNull()
    /**
     * Becomes true once the Weex recycler view is in flContainer. This blocks a second add and
     * stops renderWeexPage from rendering again.
     */
    private var viewAdded: Boolean = false
    private var instance: WXSDKInstance? = null

    /**
     * The dialog is built on first access, which may be the isShowing check in onDestroy.
     */
    val mProgressDialog: ProgressDialog by lazy {
        ProgressDialog(this).apply {
            setCancelable(true)
            setMessage(resources.getString(R.string.loading))
            setProgressDrawable(TBCircularProgressDrawable(Color.WHITE, 16f))
        }
    }

    override fun showMemberSpecialtyData(data: MemberSpecialtyData) {
        mBinding.data = data
    }

    override fun showProgressDlg(isShow: Boolean) {
        // Dialog calls are skipped while the activity is finishing.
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

    override fun showErrorView(isVisible: Boolean) {
        val vs = mBinding.viewStub
        // The stub is inflated on the first call even when hiding, so a successful response also
        // inflates the error layout. Later calls reuse vs.root.
        val view = if (!vs.isInflated) vs.viewStub.inflate() else vs.root
        // The error view and the content swap visibility. Showing the error hides flContainer and
        // llRadar, and hiding it shows them again.
        if (isVisible) {
            val errorTitle = view.findViewById(R.id.error_title) as TextView
            errorTitle.text = NeedUtils.getString(R.string.need_network_error)
            val errorButton = view.findViewById(R.id.error_button) as TextView
            // A new RetryClickListener is set each time the error view is shown.
            errorButton.setOnClickListener(RetryClickListener(this@MemberSpecialtyActivity))

            view.visibility = View.VISIBLE
            mBinding.flContainer.visibility = View.GONE
            mBinding.llRadar.visibility = View.GONE
        } else {
            view.visibility = View.GONE
            mBinding.flContainer.visibility = View.VISIBLE
            mBinding.llRadar.visibility = View.VISIBLE
        }
    }

    override fun selfPageName(): String? {
        return null
    }

    override fun selfSpm(): String? {
        return null
    }

    /**
     * Takes the recycler view from the Weex root and adds it to flContainer once. If
     * NeedUtils.findRecyclerView finds none, viewAdded stays false, so a retry renders again.
     */
    override fun onViewCreated(instance: WXSDKInstance?, view: View?) {
        if (!viewAdded) {
            val recyclerView = NeedUtils.findRecyclerView(view)
            if (null != recyclerView) {
                mBinding.flContainer.addView(recyclerView)
                viewAdded = true
            }
        }
    }

    override fun onRenderSuccess(instance: WXSDKInstance?, width: Int, height: Int) {

    }

    override fun onRefreshSuccess(instance: WXSDKInstance?, width: Int, height: Int) {

    }

    override fun onException(instance: WXSDKInstance?, errCode: String?, msg: String?) {

    }

    override fun onResume() {
        super.onResume()
        instance?.onActivityResume()
    }

    override fun onPause() {
        super.onPause()
        instance?.onActivityPause()
    }

    override fun onStop() {
        super.onStop()
        instance?.onActivityStop()
    }

    override fun onDestroy() {
        // The dialog is dismissed before super.onDestroy so it is not left attached to a destroyed
        // window.
        if (mProgressDialog.isShowing) {
            mProgressDialog.dismiss()
        }
        super.onDestroy()
        instance?.onActivityDestroy()
    }

    /**
     * Used by onCreate and RetryClickListener. It does nothing once the list has been attached,
     * and nothing before instance is created.
     */
    internal fun renderWeexPage() {
        if (!viewAdded) {
            val template = NeedUtils.getString(R.string.wx_member_specialty);
            instance?.render("Member Specialty", template, null, null, -1, -1, WXRenderStrategy.APPEND_ASYNC)
        }
    }

    companion object {

        /**
         * The userId is stored as the "userId" parameter of the intent data Uri, the same key that
         * onCreate reads with getLongParam.
         */
        fun startByUserId(context: Context, userId: Long?) {
            startByUri(context, AbsActivity.appendParam(Uri.Builder(), "userId", userId).build())
        }

        /**
         * The given Uri becomes the intent's data, so its parameters reach the new activity.
         */
        fun startByUri(context: Context, uri: Uri) {
            context.apply {
                startActivity(Intent(context, MemberSpecialtyActivity::class.java).apply {
                    data = uri
                })
            }
        }
    }
}
