/*
 * Shows one BPU's detail page as a list and drives every screen change from a presenter that it
 * builds in onCreate. The presenter reloads data through start() and calls back through showSelf,
 * insertAt and showError to fill the adapter, title and error footer. The bottom buttons, offer
 * dialogs and list clicks all go back to the presenter. After a finished action or a returned
 * offer editor, the page sets a KEY_RESULT extra for its caller and reloads.
 */
package com.taobao.android.need.buyerbpu

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView
import com.taobao.android.need.NeedApplication
import com.taobao.android.need.R
import com.taobao.android.need.basic.component.AbsActivity
import com.taobao.android.need.basic.component.BaseActivity
import com.taobao.android.need.basic.helper.UriRouter
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.widget.NeedListDialog
import com.taobao.android.need.basic.widget.NeedYesOrNoDialog
import com.taobao.android.need.buyerbpu.vm.BBBaseData
import com.taobao.android.need.databinding.BuyerBpuBinding
import com.taobao.android.need.offerbpu.OfferActivity
import com.taobao.android.need.offerglobal.GlobalOfferActivity
import com.taobao.uikit.extend.component.dialog.ImageViewerDialog
import com.taobao.uikit.extend.material.TBCircularProgressDrawable
import com.taobao.uikit.feature.view.TRecyclerView
import kotlin.properties.Delegates

class BuyerBpuActivity : BaseActivity(), BuyerBpuContract.View {
    companion object {
        /**
         * The three RESULT_ codes are carried as the int extra under KEY_RESULT in this activity's
         * own OK result.
         */
        const val RESULT_EDIT_OFFER = 0
        const val RESULT_NO_OFFER = 1
        const val RESULT_CANCEL_OFFER = 2
        const val KEY_RESULT = "key_result"

        /**
         * Each id becomes a named query parameter on the intent's data Uri, and onCreate reads
         * them back by the same names through getLongParam.
         */
        fun buildIntent(
                context: Context,
                bpuId: Long?,
                picId: Long?,
                answerId: Long?,
                userId: Long?,
                itemId: Long?
        ): Intent {
            // each call hands back the builder that the next parameter is added to
            val uri = with(AbsActivity) {
                // appendParam comes into scope as an extension through with(AbsActivity).
                Uri.Builder()
                        .appendParam("bpuId", bpuId)
                        .appendParam("picId", picId)
                        .appendParam("userId", userId)
                        .appendParam("answerId", answerId)
                        .appendParam("itemId", itemId)
            }

            return createIntent(context, uri.build())
        }

        fun createIntent(context: Context, uri: Uri): Intent {
            return Intent(context, BuyerBpuActivity::class.java).apply {
                data = uri
            }
        }
    }

    internal var mBinding: BuyerBpuBinding? = null

    internal var mErrorView: View? = null
    private var errorButton: View? = null
    private var errorTitle: TextView? = null
    private var mAdapter: BuyerBpuAdapter? = null

    private val mPicViewDialog by lazy { ImageViewerDialog(this) }
    private val mNoOfferDlg by lazy {
        NeedListDialog(this, NoOfferListener(this), R.layout.widget_dlg_not_push,
                R.id.push_week_action, R.id.push_never_action, R.id.push_cancel_action)
    }
    private val mCancelOffDlg by lazy {
        NeedYesOrNoDialog(this, NeedUtils.getString(R.string.tip_cancel_offer_dialog),
                NeedUtils.getString(R.string.confirm), NeedUtils.getString(R.string.cancel),
                CancelOfferListener(this))
    }
    private val mWaitingDlg by lazy {
        ProgressDialog(this).apply {
            setCancelable(true)
            setMessage(resources.getString(R.string.loading))
            setProgressDrawable(TBCircularProgressDrawable(Color.WHITE, 16.0f))
        }
    }

    override fun getPresenter(): BuyerBpuContract.Presenter = mPresenter

    /**
     * Reading this before it is assigned throws IllegalStateException, so nothing may call
     * requirePresenter before setPresenter has run.
     */
    private var mPresenter: BuyerBpuContract.Presenter by Delegates.notNull()

    override fun setPresenter(presenter: BuyerBpuContract.Presenter) {
        storePresenter(presenter)
    }

    fun requirePresenter(): BuyerBpuContract.Presenter = mPresenter

    private fun storePresenter(presenter: BuyerBpuContract.Presenter) {
        mPresenter = presenter
    }

    override fun selfSpm(): String = ""
    override fun selfPageName(): String = ""
    override fun showSelf(data: BBBaseData) {
        // A null isQiuGou counts as false, so the status-based titles are used. Status 2 and 3
        // each get their own title, and any other status, including null, gets the default.
        val title: String = if (data.isQiuGou ?: false) {
            "求代购详情"
        } else {
            when (data.status) {
                2 -> "已报价"
                3 -> "重新报价"
                else -> "未报价"
            }
        }
        setTitle(title)
        mBinding?.data = data
        // The page reloads into the same list after every action, so the whole list is announced
        // as changed rather than inserted.
        mAdapter?.notifyDataSetChanged()
    }

    override fun showError() {
        // The error footer is inflated and wired to the retry listener only once, then reused on
        // every later error.
        if (mErrorView == null) {
            mErrorView = NeedUtils.inflate(this, R.layout.stub_list_error,
                    mBinding?.recyclerView, false)
            errorButton = mErrorView?.findViewById(R.id.error_button)
            errorButton?.setOnClickListener(RetryLoadListener(this))
            errorButton?.visibility = View.VISIBLE
            errorTitle = mErrorView?.findViewById(R.id.error_title)
        }

        if (mErrorView != null) {
            errorButton?.visibility = View.VISIBLE
            errorTitle?.setText(R.string.need_network_error)
        }
        (mBinding?.recyclerView as TRecyclerView?)?.apply {
            // Removing before adding keeps repeated errors from stacking several copies of the
            // same footer.
            removeFooterView(mErrorView)
            addFooterView(0, mErrorView)
        }
    }

    override fun showPicTxt(url: String?) {
        UriRouter.invokeByUri(Uri.parse(url), this, true)
    }

    override fun showMorePics(pics: List<String>?) {
        mPicViewDialog.setImageUrls(pics?.toTypedArray())
        mPicViewDialog.show(0)
    }

    /**
     * The reload runs after setResult, so the caller gets the latest action's code even if the
     * reload fails. Each later action overwrites the earlier result.
     */
    override fun showActionDone(result: Int) {
        Intent().run {
            putExtra(KEY_RESULT, result)
            setResult(AppCompatActivity.RESULT_OK, this)
            requirePresenter().start()
        }
    }

    override fun showActionFail(reason: String?) {
        // A null reason fails silently, with no toast.
        if (reason != null) {
            NeedUtils.toast(reason)
        }
    }

    override fun showOfferEditor(bpuId: Long?, picId: Long?, userId: Long?, answerId: Long?, itemId: Long?) {
        OfferActivity.startForResult(this, selfSpm(), bpuId, picId, userId, answerId, itemId)
    }

    override fun showOfferGlobal(answerId: Long?, userId: Long?, picId: Long?) {
        // The fourth format argument is always 0L.
        val intentUri = Uri.parse(
                NeedApplication.sApplication.getString(R.string.native_offer_global,
                        answerId, userId, picId, 0L))
        // This request code is the one onActivityResult checks, so a successful return from the
        // global offer screen triggers a reload.
        GlobalOfferActivity.startForResult(this, intentUri, OfferActivity.REQ_CODE_OFFER_MANAGER)
    }

    override fun insertAt(pos: Int, size: Int) {
        // Only the inserted range is announced, so the adapter's list must already hold the new
        // items at pos.
        mAdapter?.notifyItemRangeInserted(pos, size)
    }

    override fun showNoOfferDialog() {
        mNoOfferDlg.show()
    }

    override fun showCancelOfferDialog() {
        mCancelOffDlg.show()
    }

    override fun showWaiting() {
        mWaitingDlg.show()
    }

    override fun hideWaiting() {
        mWaitingDlg.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The constructor is expected to register itself through setPresenter, because
        // requirePresenter is read a few lines below. Without that, the notNull delegate throws.
        BuyerBpuPresenter(
                BuyerBpuModel(
                        getLongParam("bpuId"),
                        getLongParam("picId"),
                        getLongParam("answerId"),
                        getLongParam("userId"),
                        getLongParam("itemId")
                ),
                this
        )

        mBinding = DataBindingUtil.setContentView<BuyerBpuBinding>(this, R.layout.activity_buyer_bpu)
        setSupportActionBar(mBinding?.toolbar)
        mBinding?.toolbar?.setNavigationOnClickListener(BackClickListener(this))

        // The adapter is built from the presenter's list, so this must come after the presenter
        // exists. Clicks are passed straight through with their position and item.
        mAdapter = BuyerBpuAdapter(requirePresenter().loadDataList(), { v, pos, data ->
            requirePresenter().elementClick(v, pos, data)
        })
        mBinding?.recyclerView?.setHasFixedSize(true)
        mBinding?.recyclerView?.layoutManager = LinearLayoutManager(this)
        mBinding?.recyclerView?.adapter = mAdapter
        // With no item animator, the full refresh in showSelf redraws rows without change
        // animations.
        mBinding?.recyclerView?.itemAnimator = null
        mBinding?.recyclerView?.addItemDecoration(BuyerBpuItemDecoration())

        mBinding?.negativeText?.setOnClickListener(NegativeOfferListener(this))
        mBinding?.positiveText?.setOnClickListener(PositiveOfferListener(this))

        // start() runs last, so its callbacks find the binding, adapter and listeners already in
        // place.
        requirePresenter().start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes, and cancelled returns, are ignored here and leave the current
        // result untouched.
        if (OfferActivity.REQ_CODE_OFFER_MANAGER == requestCode && Activity.RESULT_OK == resultCode) {
            val intent = Intent()
            intent.putExtra(KEY_RESULT, RESULT_EDIT_OFFER)
            setResult(AppCompatActivity.RESULT_OK, intent)
            requirePresenter().start()
        }
    }
}
