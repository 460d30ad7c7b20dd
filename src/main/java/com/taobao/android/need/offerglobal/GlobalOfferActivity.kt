/*
 * Runs a screen that shows one of four status layouts while a presenter decides whether to open a
 * web page, open the offer screen, or send a relate request for an item. onCreate binds the layout
 * and builds a GlobalOfferPresenter, which registers itself back through setPresenter. It then
 * copies the launch values into the presenter with syncVariables. onNewIntent repeats that copy
 * and retries the upload, and onResume either closes the screen or opens the browser. A local
 * receiver, registered in onCreate and removed in onDestroy, turns RELATE_ACTION broadcasts into
 * OfferActivity's start-global-offer broadcast and carries the item id along.
 */
package com.taobao.android.need.offerglobal

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.databinding.DataBindingUtil
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.LocalBroadcastManager
import android.view.View
import com.taobao.android.need.R
import com.taobao.android.need.basic.component.BaseActivity
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.browser.BrowserActivity
import com.taobao.android.need.databinding.ActivityGlobalOfferBinding
import com.taobao.android.need.offerbpu.OfferActivity
import kotlin.properties.Delegates

class GlobalOfferActivity : BaseActivity(),
  GlobalOfferContract.View {
  //region presenter
  override fun getPresenter(): GlobalOfferContract.Presenter = mPresenter

  override fun setPresenter(presenter: GlobalOfferContract.Presenter) {
    mPresenter = presenter
  }

  override fun showGlobalOfferResult(isSuccess: Boolean?, msgStr: String?) {
    // RESULT_OK is set only when isSuccess is exactly true. With false or null the screen finishes
    // without a result, so the caller gets Android's default canceled result.
    if (isSuccess == true) setResult(Activity.RESULT_OK, intent)
    msgStr?.let { NeedUtils.toast(msgStr) }
    finish()
  }

  override fun showGlobalOfferBrowserActivity() {
    BrowserActivity.start(this, NeedUtils.getString(R.string.h5_offer_global))
  }

  override fun showOfferActivity(bpuId: Long?, picId: Long?, userId: Long?, answerId: Long?, itemId: Long?) {
    OfferActivity.startForResult(this, "", bpuId, picId, userId, answerId, itemId)
  }

  override fun showFinish() {
    finish()
  }

  override fun showOfferState(state: Int) {
    // At most one layout is visible. For example, state 1 (UPLOADING) shows only offeringLayout,
    // and a value matching none of the constants hides all four.
    mBinding.jumpingLayout.visibility = if (state == BROWSING) View.VISIBLE else View.GONE
    mBinding.offeringLayout.visibility = if (state == UPLOADING) View.VISIBLE else View.GONE
    mBinding.offerSuccessLayout.visibility = if (state == SUCCESS) View.VISIBLE else View.GONE
    mBinding.offerFailLayout.visibility = if (state == FAILED) View.VISIBLE else View.GONE
  }

  override fun selfPageName(): String? {
    return null
  }

  override fun selfSpm(): String? {
    return null
  }
  //endregion

  private var spm: String? = null
  /**
   * Delegates.notNull throws if the value is read before it is assigned. mPresenter is assigned
   * only when the presenter's init calls setPresenter, so nothing may read it before that point in
   * onCreate.
   */
  private var mPresenter: GlobalOfferContract.Presenter by Delegates.notNull<GlobalOfferContract.Presenter>()
  private var mBinding: ActivityGlobalOfferBinding by Delegates.notNull<ActivityGlobalOfferBinding>()
  private val mRelateReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      if(RELATE_ACTION == intent.action) {
        // A broadcast without an itemId extra forwards 0.
        val itemId = intent.getLongExtra("itemId", 0)
        LocalBroadcastManager.getInstance(this@GlobalOfferActivity).sendBroadcast(Intent(OfferActivity.getStartGlobalOfferAction()).apply {
          putExtra("itemId", itemId)
        })
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    mBinding = DataBindingUtil.setContentView(this, R.layout.activity_global_offer)

    mBinding.also {
      setSupportActionBar(it.toolbar)
      it.toolbar.setNavigationOnClickListener { onBackPressed() }

      it.continueToOfferText.setOnClickListener { showGlobalOfferBrowserActivity() }
      // Retrying calls the same check that onNewIntent uses, so a failed relate request can be
      // sent again with the stored ids.
      it.reOfferText.setOnClickListener { mPresenter.checkToUploadGlobalOffer() }
    }
    // The constructed object is not kept here because the presenter hands itself to this view in
    // its init. This must run before syncVariables, which reads mPresenter.
    GlobalOfferPresenter(GlobalOfferBiz(), this)

    syncVariables()
    spm = intent?.data?.getQueryParameter("key_spm")

    val intentFilter = IntentFilter().apply {
      addAction(RELATE_ACTION)
    }
    LocalBroadcastManager.getInstance(this).registerReceiver(mRelateReceiver, intentFilter)
  }

  override fun onNewIntent(intent: Intent?) {
    super.onNewIntent(intent)
    // The intent is replaced first so that syncVariables reads the new launch values rather than
    // the ones from the first launch.
    setIntent(intent)

    syncVariables()
    // setVariables skips zero ids, so ids from an earlier intent are kept unless the new intent
    // supplies non-zero ones. The browse flag is always overwritten.
    mPresenter.checkToUploadGlobalOffer()
  }

  override fun onResume() {
    super.onResume()

    // The screen closes when no browse is pending and no item id is known. Because finish does not
    // return, the next line still runs, but with the flag false it does nothing.
    if (!mPresenter.isToGlobalOffer() && mPresenter.getItemId() == 0L) {
      finish()
    }
    mPresenter.checkToBrowserGlobalOffer()
  }

  fun syncVariables() {
    val itemId = getLongParam("itemId")
    val answerId = getLongParam("answerId")
    val userId = getLongParam("userId")
    val picId = getLongParam("picId")
    val bpuId = getLongParam("bpuId")
    val isToGlobalOffer = getBooleanParam("isToGlobalOffer")

    mPresenter.setVariables(itemId, answerId, userId, picId, bpuId, isToGlobalOffer)
  }

  /**
   * The four state values are what showOfferState compares against, and the presenter passes them
   * in.
   */
  companion object {
    val BROWSING: Int = 0
    val UPLOADING: Int = 1
    val SUCCESS: Int = 2
    val FAILED: Int = 3
    val RELATE_ACTION = "global_offer_relate"

    fun start(context: Context, uri: Uri) {
      val intent = Intent(context, GlobalOfferActivity::class.java)
      intent.data = uri
      context.startActivity(intent)
    }

    fun startForResult(context: Context, uri: Uri?, requestCode: Int) {
      // Throws ClassCastException if the context is not an Activity.
      val activity = context as Activity
      val intent = Intent(context, GlobalOfferActivity::class.java)
      intent.data = uri
      activity.startActivityForResult(intent, requestCode)
    }

    fun startForResultFromFragment(fragment: Fragment, uri: Uri?, requestCode: Int) {
      val i = Intent(fragment.activity, GlobalOfferActivity::class.java)
      i.data = uri
      fragment.startActivityForResult(i, requestCode)
    }
  }

  override fun onDestroy() {
    // The receiver is unregistered before super.onDestroy, matching its registration in onCreate.
    LocalBroadcastManager.getInstance(this).unregisterReceiver(mRelateReceiver)

    super.onDestroy()
  }
}
