/*
 * Runs the offer-publishing screen as the view side of OfferContract. onCreate reads five ids from
 * the launch URI, constructs OfferPresenter with them, binds the layout, wires click listeners and
 * finally calls mPresenter.start(). The presenter pushes OfferData through showOfferData, and
 * edits returned from the SKU batch editor or the description editor end in refreshPublishState,
 * which recomputes the publish and save flags on the bound data. SKU edits are exchanged through
 * the shared SkuHolder, which is cleared when the screen is destroyed. A successful upload
 * broadcasts RELATE_ACTION and finishes with RESULT_OK.
 */
package com.taobao.android.need.offerbpu

import android.app.Activity
import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.taobao.android.need.R
import com.taobao.android.need.baseeditor.BaseEditorActivity
import com.taobao.android.need.basic.component.AbsActivity.Companion.appendParam
import com.taobao.android.need.basic.component.BaseActivity
import com.taobao.android.need.basic.location.LocationUtils
import com.taobao.android.need.basic.utils.toast
import com.taobao.android.need.basic.widget.NeedListDialog
import com.taobao.android.need.basic.widget.NeedYesOrNoDialog
import com.taobao.android.need.databinding.OfferActivityBinding
import com.taobao.android.need.offerbpu.batch.OfferBatchActivity
import com.taobao.android.need.offerbpu.vm.OfferData
import com.taobao.android.need.offerbpu.vm.SkuHolder
import com.taobao.android.need.offerbpu.widget.OfferExpirationDialog
import com.taobao.android.need.offerbpu.widget.OfferQuestionDialog
import com.taobao.android.need.offerglobal.GlobalOfferActivity
import com.taobao.need.acds.item.dto.PublishSkuDTO
import com.taobao.uikit.extend.component.dialog.ImageViewerDialog
import com.taobao.uikit.extend.material.TBCircularProgressDrawable
import kotlin.properties.Delegates

/**
 * 报价发布接口
 */
class OfferActivity : BaseActivity(), OfferContract.View {

    override fun getPresenter(): OfferContract.Presenter {
        return mPresenter
    }

    override fun setPresenter(presenter: OfferContract.Presenter) {
        mPresenter = presenter
    }

    /**
     * Backed by a notNull delegate, so reading it before setPresenter has assigned a value throws
     * IllegalStateException.
     */
    var mPresenter: OfferContract.Presenter by Delegates.notNull()
                                             private  set

    /**
     * Assigned only in onCreate, so any view method that reads it before the layout is bound
     * throws from the notNull delegate.
     */
    var mBinding: OfferActivityBinding by Delegates.notNull()
        private set

    fun getBinding(): OfferActivityBinding = mBinding

    /**
     * Created on first use and cancelable, so the user can dismiss it with back.
     */
    private val mProgressDialog: ProgressDialog by lazy {
        ProgressDialog(this).apply {
            setCancelable(true)
            setMessage(resources.getString(R.string.loading))
            setProgressDrawable(TBCircularProgressDrawable(Color.WHITE, 16f))
        }
    }
    /**
     * Cannot be cancelled, so back does not dismiss it while the upload message is up.
     */
    val mProgressPublishDialog: ProgressDialog by lazy {
        ProgressDialog(this).apply {
            setCancelable(false)
            setMessage(resources.getString(R.string.img_upload_ing))
            setProgressDrawable(TBCircularProgressDrawable(Color.WHITE, 16f))
        }
    }

    private val mPicViewDialog: ImageViewerDialog by lazy {
        ImageViewerDialog(this)
    }

    override fun selfPageName(): String {
        return ""
    }

    override fun selfSpm(): String {
        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These keys must match the query parameter names that createIntent writes into the launch
        // URI.
        val bpuId = getLongParam("bpuId")
        val picId = getLongParam("picId")
        val userId = getLongParam("userId")
        val answerId = getLongParam("answerId")
        val itemId = getLongParam("itemId")

        // The presenter is not stored here; mPresenter only gets a value through setPresenter, and
        // the start call at the end of onCreate depends on that having happened.
        OfferPresenter(this, bpuId, picId, userId, answerId, itemId)

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_offer)
        setSupportActionBar(mBinding.toolbar)
        mBinding.toolbar.setNavigationOnClickListener(BackClickListener(this))

        mBinding.picsBrickLayout?.setOnPicListChangedListener(PicListChangedListener(this))
        mBinding.offerImage.setOnClickListener(ImgListClickListener(this))
        mBinding.picsQuestionText.setOnClickListener(PicsQuestionClickListener(this))
        mBinding.publishText.setOnClickListener(PublishClickListener(this))

        mBinding.specLayout.setOnClickListener(OfferBatchClickListener(this))
        mBinding.expirationLayout.setOnClickListener(ExpirationClickListener(this))
        mBinding.deliveryLayout.setOnClickListener(DeliveryClickListener(this))
        mBinding.globalBuyerSwitch.setOnClickListener(SyncBuyerClickListener(this))
        mBinding.globalBuyerFrame.setOnClickListener(RemarkClickListener(this))
        mBinding.syncTipText.setOnClickListener(LocateClickListener(mBinding.syncTipText, this))

        title = getString(R.string.title_offer)

        mPresenter.start()
    }

    override fun onDestroy() {
        // clear为了清除上次填写的Sku数据。
        SkuHolder.clear()
        super.onDestroy()
    }

    /**
     * super is not called, so the screen can only be left through the confirm dialog's listener.
     */
    override fun onBackPressed() {
        NeedYesOrNoDialog(this,
                "确定要退出并放弃所有报价修改吗?",
                getString(R.string.ok),
                getString(R.string.close),
                BackPressConfirmListener(this))
                .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only RESULT_OK results that carry an Intent are handled; anything else leaves the form
        // unchanged.
        if (resultCode == AppCompatActivity.RESULT_OK && data != null) {
            if (requestCode == OfferBatchActivity.REQ_CODE_OFFER_BATCH) {
                // The batch editor hands SKUs back through SkuHolder, not through the result
                // Intent.
                @Suppress("UNCHECKED_CAST")
                val skuList = SkuHolder.getSkus() as ArrayList<PublishSkuDTO>?
                mBinding.data?.let { offerData ->
                    offerData.skuList = skuList
                    // With properties, the spec line shows the SKU count, e.g. 3 SKUs format
                    // offer_property_cnt with "3", and a null list with "0".
                    if (!offerData.isNoProp) {
                        offerData.specs?.set(getString(R.string.offer_property_cnt, (skuList?.size
                                ?: 0).toString()))
                    }
                    // Without properties and with exactly one SKU, that SKU's price and quantity
                    // become the offer's own, and the spec line shows the price with the RMB
                    // format.
                    if (offerData.isNoProp && skuList?.size == 1) {
                        offerData.price = skuList?.get(0)?.skuPrice
                        offerData.inventory = skuList?.get(0)?.skuQuantity
                        offerData.specs?.set(getString(R.string.offer_rmb_sign, offerData.price.toString()))
                    }
                }
            } else if (requestCode == REQ_CODE_BUYER_RMD_DESC) {
                // The edited text comes back under the key that BaseEditorActivity defines.
                val desc = data.getStringExtra(BaseEditorActivity.getContentKey())
                mBinding.data.buyerRmdDesc.set(desc)
            }

            // Runs for every OK result with data, including request codes that neither branch
            // handles.
            refreshPublishState()
        }
    }

    /**
     * Starts with both flags true and only ever clears them. An empty or null SKU list blocks
     * publishing but keeps saving allowed. Any SKU with price 0.0 or quantity 0 blocks both, e.g.
     * two SKUs where one costs 0.0 give false and false. Publishing also needs the presenter's
     * expiration type, delivery type and bpu info.
     */
    internal fun refreshPublishState() {
        var isPublishClickable = true
        var isAddSpecsSavable = true
        mBinding.data?.let { data ->
            val list = data.skuList
            if (list.isNullOrEmpty()) {
                isPublishClickable = false
            } else {
                list.forEach { sku ->
                    if (sku.skuPrice == 0.0 || sku.skuQuantity == 0) {
                        isPublishClickable = false
                        isAddSpecsSavable = false
                    }
                }
            }

            (mPresenter as OfferPresenter?)?.let { presenter ->
                if (presenter.expireType == null
                        || presenter.deliveryType == null
                        || presenter.bpuInfo == null) {
                    isPublishClickable = false
                }
            }
            // When syncing to a global buyer, publishing also needs at least 3 pictures (a null
            // list counts as 0), a country or a city, and a description that differs from the
            // not_null placeholder.
            if (data.isSyncGlobalBuyer.get()) {
                if (data.picList?.size ?: 0 < 3
                        || (TextUtils.isEmpty(data.buyerCountry.get()) && TextUtils.isEmpty(data.buyerCity.get()))
                        || TextUtils.equals(data.buyerRmdDesc.get(), getString(R.string.not_null))) {
                    isPublishClickable = false
                }
            }

            // Written back into the data's observable fields, so the screen reflects the new
            // state.
            data.isPublishOfferClickable.set(isPublishClickable)
            data.isAddSpecsSavable.set(isAddSpecsSavable)
        }
    }

    /**
     * Recomputed right away so that the flags match the freshly loaded data.
     */
    override fun showOfferData(data: OfferData) {
        mBinding.data = data
        refreshPublishState()
    }

    /**
     * The error stub is inflated on the first call, even one that hides it; later calls reuse its
     * root. The retry button restarts the presenter.
     */
    override fun showErrorView(isVisible: Boolean) {
        val layout: View
        if (!mBinding.errorStub.isInflated) {
            layout = mBinding.errorStub.viewStub.inflate()
        } else {
            layout = mBinding.errorStub.root
        }
        if (isVisible) {
            layout.findViewById<TextView>(R.id.error_title).text = getString(R.string.need_network_error)
            layout.findViewById<TextView>(R.id.error_button).setOnClickListener {
                mPresenter.start()
            }
            layout.visibility = View.VISIBLE
            mBinding.offerLayout.visibility = View.GONE
        } else {
            layout.visibility = View.GONE
            mBinding.offerLayout.visibility = View.VISIBLE
        }
    }

    override fun showProgressDlg(isShow: Boolean) {
        // No dialog is shown once the activity is finishing, since its window may already be
        // gone. A showing dialog is still dismissed.
        if (isShow) {
            if (!isFinishing) {
                mProgressDialog.show()
            }
        } else {
            if (mProgressDialog.isShowing)
                mProgressDialog.dismiss()
        }
    }

    /**
     * On success the original launch intent is returned as the result, the item id is broadcast,
     * the title is reported to the presenter and the screen closes. A failure with a null message
     * shows nothing.
     */
    override fun showUploadResult(isSuccess: Boolean, resultMsg: String?, itemId: Long?) {
        if (isSuccess) {
            "提交报价成功~".toast()
            setResult(AppCompatActivity.RESULT_OK, intent)
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(GlobalOfferActivity.RELATE_ACTION).putExtra("itemId", itemId))
            mPresenter.sendOfferSuccessInfo(mBinding.data.title)
            finish()
        } else if (resultMsg != null) {
            resultMsg.toast()
        }
    }

    override fun showImgListDlg() {
        // The viewer always opens at the first image.
        mPicViewDialog.setImageUrls(mBinding.data.bpuImgList?.toTypedArray())
        mPicViewDialog.show(0)
    }

    override fun showPublishDlg() {
        NeedYesOrNoDialog(this,
                "确定要提交报价吗?",
                getString(R.string.ok),
                getString(R.string.close),
                PublishConfirmListener(this))
                .show()
    }

    override fun showOfferBatchActivity() {
        // Passes the current property list and SKU list so the batch editor starts from what is
        // already filled in; spm is empty.
        OfferBatchActivity
                .startForResult(this, "", mBinding.data?.isNoProp ?: false, mBinding.data?.propList, mBinding?.data?.skuList)
    }

    override fun showExpirationDlg() {
        // The chosen expiration goes to ExpirationDialogClickListener.
        OfferExpirationDialog(this, OfferExpirationDialog.unitDay, 0, ExpirationDialogClickListener(this)).show()
    }

    override fun showDeliveryDlg() {
        // The ids name the choices inside widget_dlg_offer_delivery; the picked one is handled by
        // DeliveryTypeItemListener.
        NeedListDialog(this, DeliveryTypeItemListener(this), R.layout.widget_dlg_offer_delivery, R.id.tv_overseas, R.id.tv_spots, R.id.tv_bonded_warehouse, R.id.tv_cancel).show()
    }

    override fun showPicsQuestionDlg() {
        OfferQuestionDialog(this, "上传要求", getString(R.string.offer_pics_question_tips)).show()
    }

    /**
     * Location is requested only while syncing to a global buyer and only if either country or
     * city is still blank.
     */
    override fun showLocate() {
        mBinding.data.let { data ->
            if (data.isSyncGlobalBuyer.get()) {
                val country = data.buyerCountry.get()
                val city = data.buyerCity.get()
                if (country.isNullOrBlank() || city.isNullOrBlank()) {
                    LocationUtils.getLocation(this, BuyerLocationListener(this))
                }
            }
        }
    }

    override fun showScrollViewDown() {
        // The 300 ms delay is posted on syncTipText's queue, and only while syncing is on.
        if (mBinding.data.isSyncGlobalBuyer.get()) {
            mBinding.syncTipText.postDelayed(ScrollToBottomRunnable(this), 300)
        }
    }

    /**
     * @param msg 进度提示语
     */
    override fun showProgressPublishDlg(isShow: Boolean, msg: String, errorStr: String?) {
        // Posting to the UI thread lets callers on other threads drive the dialog; nothing is
        // posted once the activity is finishing.
        if (!isFinishing) {
            runOnUiThread(ShowProgressRunnable(this, msg, isShow, errorStr))
        }
    }

    /**
     * Paired with the unregistration in onPause, so the receiver reacts only while this screen is
     * in the foreground.
     */
    override fun onResume() {
        val filter = IntentFilter();
        filter.addAction(startGlobalOfferAction)
        LocalBroadcastManager.getInstance(this).registerReceiver(mStartGlobalOfferReceiver, filter)
        super.onResume()
    }

    override fun onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mStartGlobalOfferReceiver)
        super.onPause()
    }

    /**
     * A missing itemId extra becomes 0 and is still passed on to GlobalOfferActivity.
     */
    private val mStartGlobalOfferReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (startGlobalOfferAction == intent.action) {
                val itemId = intent.getLongExtra("itemId", 0)
                val uri = Uri.Builder().appendParam("itemId", itemId).build()
                GlobalOfferActivity.start(this@OfferActivity, uri)
            }
        }
    }


    companion object {
        const val REQ_CODE_OFFER_MANAGER = 9
        /**
         * onActivityResult matches this code to fill in the buyer recommendation description.
         */
        const val REQ_CODE_BUYER_RMD_DESC = 0

        /**
         * Exposed through getStartGlobalOfferAction so that other classes can send the broadcast
         * this receiver listens for.
         */
        private val startGlobalOfferAction: String = "start_global_offer"
        fun getStartGlobalOfferAction(): String {
            return startGlobalOfferAction
        }

        fun startWithUri(context: Context, uri: Uri) {
            val intent = Intent(context, OfferActivity::class.java)
            intent.data = uri
            context.startActivity(intent)
        }

        /**
         * The context must be an Activity, otherwise the cast throws ClassCastException; results
         * come back under REQ_CODE_OFFER_MANAGER.
         */
        fun startForResult(context: Context, spm: String?, bpuId: Long?, picId: Long?, userId: Long?, answerId: Long?, itemId: Long?
        ) {
            (context as Activity).startActivityForResult(createIntent(context, spm, bpuId, picId, userId, answerId, itemId), REQ_CODE_OFFER_MANAGER)
        }

        /**
         * All values travel as query parameters of the intent's data URI, under the same names
         * onCreate reads back, plus key_spm.
         */
        fun createIntent(context: Context, spm: String?, bpuId: Long?, picId: Long?, userId: Long?, answerId: Long?, itemId: Long?
        ): Intent {
            val intent = Intent(context, OfferActivity::class.java)
            val uri = Uri.Builder().appendParam("key_spm", spm)
                    .appendParam("bpuId", bpuId)
                    .appendParam("picId", picId)
                    .appendParam("userId", userId)
                    .appendParam("answerId", answerId)
                    .appendParam("itemId", itemId)
            intent.data = uri.build()
            return intent
        }
    }
}
