/*
 * Hosts the member benefits screen as the MVP view. It creates its presenter in onCreate, gets
 * benefit data through data binding, and shows progress, error and coupon dialogs when the
 * presenter asks. Next to the bound layout it renders a Weex page and moves the recycler view
 * found in the Weex output into flContainer. A login broadcast receiver reloads both the data and
 * the Weex page after a login. Lifecycle callbacks are passed on to the Weex instance.
 */
package com.taobao.android.need.member.memberright

import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.databinding.ViewStubProxy
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.taobao.android.need.NeedApplication
import com.taobao.android.need.R
import com.taobao.android.need.basic.component.BaseActivity
import com.taobao.android.need.basic.helper.SpmHelper
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.widget.NeedYesOrNoDialog
import com.taobao.android.need.databinding.MemberRightBinding
import com.taobao.android.need.member.memberright.module.WXMemberRightEventModule
import com.taobao.android.need.member.memberright.vm.MemberRightData
import com.taobao.login4android.broadcast.LoginAction
import com.taobao.login4android.broadcast.LoginBroadcastHelper
import com.taobao.uikit.extend.material.TBCircularProgressDrawable
import com.taobao.weex.IWXRenderListener
import com.taobao.weex.WXSDKEngine
import com.taobao.weex.WXSDKInstance
import com.taobao.weex.common.WXException
import com.taobao.weex.common.WXRenderStrategy
import kotlin.properties.Delegates

class MemberRightActivity : BaseActivity(), SpmHelper, MemberRightContract.View, IWXRenderListener {

  override fun selfPageName() = "Page_Benefit"

  override fun selfSpm() = "a312c.8139408.0.0"

  companion object {

    fun start(context: Context) {
      val intent = Intent(context, MemberRightActivity::class.java)
      context.startActivity(intent)
    }
  }

  /**
   * Built on first access, which is the first showProgressDlg(true) of the initial load. It is
   * reused after that, and the user can cancel it.
   */
  private val progressDialogLazy = lazy {
    ProgressDialog(this).apply {
      setCancelable(true)
      setMessage(resources.getString(R.string.loading))
      setProgressDrawable(TBCircularProgressDrawable(Color.WHITE, 16f))
    }
  }

  private val progressDialog by progressDialogLazy

  private var weexInstance: WXSDKInstance? = null

  /**
   * Set from inside the MemberRightPresenter constructor through setPresenter. Delegates.notNull
   * throws if this is read earlier, so the presenter must be created before any requirePresenter
   * call.
   */
  private var presenterDelegate: MemberRightContract.Presenter by Delegates.notNull()

  /**
   * Becomes true once a recycler view from the Weex output has been attached. It keeps that view
   * from being added twice and stops renderWeexPage from rendering again.
   */
  private var hasRecyclerView = false
  private var binding: MemberRightBinding by Delegates.notNull()

  /**
   * Acts only on the two login-success actions, by reloading benefit data and re-rendering the
   * Weex page. Every other login action falls into the empty branch.
   */
  private val loginReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
      intent?.apply {
        when (LoginAction.valueOf(action)) {
          LoginAction.NOTIFY_LOGIN_SUCCESS, LoginAction.NOTIFY_LOGINBYKEY_SUCCESS -> {
            requirePresenter().loadMemberRightData()
            renderWeexPage()
          }
          else -> {
          }
        }
      }
    }
  }

  override fun getPresenter(): MemberRightContract.Presenter {
    return requirePresenter()
  }

  override fun setPresenter(presenter: MemberRightContract.Presenter) {
    presenterDelegate = presenter
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The constructor registers itself through setPresenter, so the result needs no assignment
    // here.
    MemberRightPresenter(MemberRightBiz(), this)
    binding = DataBindingUtil.setContentView(this, R.layout.activity_member_right)
    setSupportActionBar(binding.toolbar)
    binding.toolbar.setNavigationOnClickListener(BackClickListener(this))
    // start runs the first data load, which shows the progress dialog until a load callback hides
    // it.
    requirePresenter().start()
    weexInstance = WXSDKInstance(this)
    weexInstance?.registerRenderListener(this)
    try {
      // A registration failure is only printed, and onCreate carries on with the login receiver
      // and the render.
      WXSDKEngine.registerModule(WXMemberRightEventModule.KEY_MODULE, WXMemberRightEventModule::class.java)
    } catch (e: WXException) {
      e.printStackTrace()
    }
    // Unregistered in onDestroy, so only logins that happen while this screen exists refresh it.
    LoginBroadcastHelper.registerLoginReceiver(this, loginReceiver)
    renderWeexPage()
  }

  override fun showMemberRightData(data: MemberRightData) {
    binding.data = data
  }

  /**
   * Called after a coupon is claimed. It lowers couponCnt by one and rebuilds the highlighted
   * count text. Example: 10 becomes 9, the resource is formatted with "9", and the yellow span
   * runs from index 4 to 5. With 12 the new count is 11 and the span ends at 6. If couponCnt is
   * null nothing changes. If couponCntStr is null only the number changes.
   */
  override fun showCouponReceivedSuccess() {
    with(binding.data) {
      couponCnt?.apply {
        set(get() - 1)
        val cntStr = couponCntStr
        if (cntStr != null) {
          val span = SpannableString(NeedApplication.sApplication.resources.getString(R.string.coupon_cnt_str, get().toString()))
          // the count starts at index 4 of the formatted text
          span.setSpan(ForegroundColorSpan(NeedUtils.getColor(R.color.need_color_yellow)), 4, 4 + get().toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
          cntStr.set(span)
        }
      }
    }
  }

  override fun showCouponDialog(sellerId: Long?, couponId: String?) {
    NeedYesOrNoDialog(this,
      NeedUtils.getString(R.string.coupon_dlg_title),
      NeedUtils.getString(R.string.confirm),
      NeedUtils.getString(R.string.cancel),
      CouponDialogClickListener(this, sellerId, couponId)
    ).show()
  }

  /**
   * Does nothing while the activity is finishing, so no dialog is shown or dismissed on a closing
   * window. Dismiss is called only if the dialog is actually showing.
   */
  override fun showProgressDlg(isShow: Boolean) {
    if (!isFinishing) {
      if (isShow) {
        progressDialog.show()
      } else {
        if (progressDialog.isShowing) {
          progressDialog.dismiss()
        }
      }
    }
  }

  /**
   * The error layout sits in a ViewStub that is inflated on the first call, even when hiding.
   * Showing it hides flContainer and llLayout and wires the button to retry. Hiding it makes both
   * visible again.
   */
  override fun showErrorView(isVisible: Boolean) {
    val stub = binding.viewStub as ViewStubProxy

    var errorView = if (!stub.isInflated) {
      stub.viewStub.inflate()
    } else {
      stub.root
    }

    if (isVisible) {
      errorView.apply {
        val titleTxt = findViewById(R.id.error_title) as TextView
        titleTxt.text = NeedUtils.getString(R.string.need_network_error)

        val actionBtn = findViewById(R.id.error_button) as TextView
        actionBtn.setOnClickListener(RetryClickListener(this@MemberRightActivity))
        visibility = View.VISIBLE
        binding.flContainer.visibility = View.GONE
        binding.llLayout.visibility = View.GONE
      }
    } else {
      errorView.apply {
        visibility = View.GONE
        binding.flContainer.visibility = View.VISIBLE
        binding.llLayout.visibility = View.VISIBLE
      }
    }
  }

  /**
   * Weex calls this with its root view. The first recycler view found is moved into flContainer.
   * If none is found the flag stays false, so a later renderWeexPage after login or retry renders
   * again.
   */
  override fun onViewCreated(instance: WXSDKInstance?, view: View?) {
    if(!hasRecyclerView) {
      val recyclerView: View = NeedUtils.findRecyclerView(view) ?: return
      binding.flContainer.addView(recyclerView)
      hasRecyclerView = true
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
    weexInstance?.onActivityResume()
  }

  override fun onPause() {
    super.onPause()
    weexInstance?.onActivityPause()
  }

  override fun onStop() {
    super.onStop()
    weexInstance?.onActivityStop()
  }

  /**
   * The receiver is unregistered before super.onDestroy so no login broadcast reaches a destroyed
   * activity. After that the Weex instance is told to destroy.
   */
  override fun onDestroy() {
    LoginBroadcastHelper.unregisterLoginReceiver(this, loginReceiver)
    super.onDestroy()
    weexInstance?.onActivityDestroy()
  }

  /**
   * Used by the click listeners in this package to reach the presenter.
   */
  internal fun requirePresenter() = presenterDelegate

  /**
   * Renders the template string from resources with the append-async strategy. It is skipped once
   * the recycler view is attached, so retries and logins render only when no earlier render gave a
   * usable view.
   */
  internal fun renderWeexPage() {
    if (!hasRecyclerView) {
      val template = NeedUtils.getString(R.string.wx_member_right)
      weexInstance?.render("Member Right", template, null, null, -1, -1, WXRenderStrategy.APPEND_ASYNC)
    }
  }
}
