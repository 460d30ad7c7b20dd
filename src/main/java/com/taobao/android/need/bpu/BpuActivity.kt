/*
 * Shows one bpu entry and the actions on it. The companion packs ids into a Uri's query, and
 * onCreate reads them back by the same keys to build the model and presenter. onCreate then binds
 * the layout and wires a two-column list, click listeners and two dialog fragments, and calls
 * start() last. The presenter answers through the show* methods, which change observable fields of
 * the bound BpuBasicData, open a fragment or launch another screen. The click, offset and
 * span-lookup helpers each get this activity, so they can reach its internal fields and state.
 */
package com.taobao.android.need.bpu

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.support.v7.widget.GridLayoutManager
import com.taobao.android.need.R
import com.taobao.android.need.basic.component.BaseActivity
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.vm.BpuInvokeData
import com.taobao.android.need.bpu.answerlist.BpuAnswerBiz
import com.taobao.android.need.bpu.answerlist.BpuAnswerFragment
import com.taobao.android.need.bpu.answerlist.BpuAnswerPresenter
import com.taobao.android.need.bpu.vendorlist.BpuVendorFragment
import com.taobao.android.need.bpu.vendorlist.VendorPresenter
import com.taobao.android.need.bpu.vendorlist.VendorRequest
import com.taobao.android.need.bpu.vm.ActionType
import com.taobao.android.need.bpu.vm.BpuBasicData
import com.taobao.android.need.bpu.vm.BpuCantBuyData
import com.taobao.android.need.browser.BrowserActivity
import com.taobao.android.need.databinding.BpuActivityBinding
import kotlin.properties.Delegates
import android.graphics.drawable.Drawable

class BpuActivity : BaseActivity(), BpuContract.View {
    private val REQUEST_CODE_BROWSER = 1

    /**
     * Sizes are converted once, when the activity is constructed, and are internal so that the
     * helper classes given this activity can read them.
     */
    internal val bottomBarHeightPx = NeedUtils.toDp(81)
    internal val horizontalPaddingPx = NeedUtils.toDp(15)

    internal val alphaMin = 63
    internal val alphaMax = 255

    internal val STATUS_COLOR_START: Int by lazy {
        NeedUtils.getColor(R.color.need_status_bar_mask_bg)
    }

    // HSV components of the theme's colorPrimaryDark
    internal val STATUS_COLOR_END: FloatArray by lazy {
        val value = TypedValue()
        theme.resolveAttribute(
                R.attr.colorPrimaryDark, value, true
        )
        val hsv = FloatArray(3)
        Color.colorToHSV(value.data, hsv)
        hsv
    }

    internal val mToolbarShadow: Drawable by lazy {
        NeedUtils.getDrawable(R.drawable.shape_toolbar_shadow)
    }

    internal val mToolbarPrimary: Drawable by lazy {
        NeedUtils.getDrawable(R.drawable.shape_white)
    }

    /**
     * Delegates.notNull throws IllegalStateException if this is read before it is set. Only
     * setPresenter assigns it in this class.
     */
    var mPresenter: BpuContract.Presenter by Delegates.notNull<BpuContract.Presenter>()
        private set
    internal var dirtyFlag = 0
    var mBinding: BpuActivityBinding? = null
        private set
    var mAdapter: BpuAdapter? = null
        private set
    private var vendorFragment: BpuVendorFragment? = null
    private var answerFragment: BpuAnswerFragment? = null

    override fun getPresenter(): BpuContract.Presenter = mPresenter

    /**
     * Safe calls make this do nothing while the fragment is still null, before onCreate has
     * created or found it.
     */
    override fun showAnswerList(index: Int, hotOrTime: Int, prefix: String) {
        answerFragment?.showAt(index, hotOrTime, prefix, supportFragmentManager)
    }

    override fun showVendorList(
            img: String?,
            price: CharSequence?,
            bpuId: Long,
            picId: Long,
            answerId: Long,
            userId: Long,
            recordId: Long,
            param: String?
    ) {
        vendorFragment?.showAt(img, price, bpuId, picId, answerId, userId, recordId, param, supportFragmentManager)
    }

    /**
     * Only the given range is redrawn, such as items 3 to 7 for start 3 and size 5. This matters
     * because the list's item animator is turned off in onCreate.
     */
    override fun showByHotOrTime(start: Int, size: Int) {
        mAdapter?.notifyItemRangeChanged(start, size)
    }

    /**
     * The spm is recorded before the launch. The launch opens a fresh BpuActivity for the given
     * ids. With null data, all four ids are passed as null.
     */
    override fun showBpu(bpuData: BpuInvokeData?) {
        NeedUtils.fromSpm(NeedUtils.spmArea(selfSpm(), "bpu.1"))
        launchWithIds(this, bpuData?.bpuId, bpuData?.picId, bpuData?.answerId, bpuData?.userId)
    }

    /**
     * Replacing the bound data changes only the views bound to it, so the list adapter is
     * refreshed by hand as well.
     */
    override fun showSelf(data: BpuBasicData) {
        mBinding?.basicData = data
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * The observable fields are set in place, so bound views update without rebinding. If no
     * basicData has been bound yet, every call here is skipped.
     */
    override fun showCancelOffer() {
        mBinding?.basicData?.actionType = ActionType.GIVE
        mBinding?.basicData?.cancelOffer?.set(false)
        mBinding?.basicData?.priceText?.set(NeedUtils.getString(R.string.no_item))
        mBinding?.basicData?.actionText?.set(NeedUtils.getString(R.string.give_offer))
        mBinding?.basicData?.actionColor?.set(NeedUtils.getColor(R.color.need_color_pink))
    }

    /**
     * The request code lets onActivityResult tell this browser's result apart and reload the page
     * when it comes back with RESULT_OK.
     */
    override fun showGiveOffer(url: String?) {
        val intent = Intent(this, BrowserActivity::class.java)
        intent.putExtra("url", url)
        startActivityForResult(intent, REQUEST_CODE_BROWSER)
    }

    override fun showBegOffer() {
        mBinding?.basicData?.actionType = ActionType.DISABLE
        mBinding?.basicData?.actionText?.set(NeedUtils.getString(R.string.has_beg_offer))
        mBinding?.basicData?.actionColor?.set(NeedUtils.getColor(R.color.need_color_gray_aa))
        NeedUtils.bottomToast(NeedUtils.getString(R.string.toast_beg))
    }

    override fun showTaobaoDetail(url: String?) {
        NeedUtils.jumpAppLinkUri(url, this)
    }

    override fun showOperateFail() {
        NeedUtils.toast(NeedUtils.getString(R.string.operate_fail))
    }

    /**
     * A non-null hint gets two spaces and ">" appended, so "Sold out" becomes "Sold out  >". A
     * null hint stays null.
     */
    override fun showCantBuy(cantBuyHint: String?, returnUrl: String?) {
        mBinding?.basicData?.actionType = ActionType.DISABLE
        mBinding?.basicData?.actionColor?.set(NeedUtils.getColor(R.color.need_color_gray_aa))
        mBinding?.cantBuyData = BpuCantBuyData(hint = if (cantBuyHint != null) "$cantBuyHint  >" else null, url = returnUrl)
    }

    override fun setPresenter(presenter: BpuContract.Presenter) {
        this.mPresenter = presenter
    }

    override fun selfPageName(): String {
        return "Page_NeedBpu"
    }

    override fun selfSpm(): String {
        return "a312c.7906419.0.0"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The status bar colour is set before super.onCreate and before any content is inflated.
        setStatusColor(STATUS_COLOR_START)
        super.onCreate(savedInstanceState)

        val bpuId = getLongParam("bpuId")

        // The presenter is built with this view and is not kept here. mPresenter is read right
        // below, so this relies on setPresenter having been called by that point.
        BpuPresenterImpl(
                recordId = getLongParam(KEY_RECORD_ID),
                repository = BpuModel(
                        bpuId = bpuId,
                        picId = getLongParam("picId"),
                        answerId = getLongParam("answerId"),
                        userId = getLongParam("userId"),
                        itemId = getLongParam("itemId"),
                        blockId = getLongParam("blockId"),
                        other = intent.data.query
                ),
                view = this
        )

        mBinding = DataBindingUtil.setContentView<BpuActivityBinding>(this, R.layout.activity_bpu)
        setSupportActionBar(mBinding?.toolbar)
        mBinding?.toolbar?.setNavigationOnClickListener(
                BpuBackClickListener(this)
        )

        // The adapter only passes clicks on to the presenter, along with the position and item
        // data.
        mAdapter = BpuAdapter(mPresenter.loadDataList()) { view, i, bpuData ->
            mPresenter.elementClick(view, i, bpuData)
        }
        val layoutManager = GridLayoutManager(this, 2)
        layoutManager.spanSizeLookup = BpuSpanSizeLookup(this)
        mBinding?.bpuRecyclerView?.setHasFixedSize(true)
        mBinding?.bpuRecyclerView?.layoutManager = layoutManager
        mBinding?.bpuRecyclerView?.adapter = mAdapter
        // With no item animator, changes from notifyItemRangeChanged show at once, with no
        // cross-fade.
        mBinding?.bpuRecyclerView?.itemAnimator = null
        mBinding?.bpuRecyclerView?.addItemDecoration(BpuItemDecoration())
        mBinding?.appBarLayout?.addOnOffsetChangedListener(
                BpuOffsetChangedListener(this))
        mBinding?.bpuCancelOfferText?.setOnClickListener(
                BpuCancelOfferClickListener(this)
        )
        mBinding?.bpuNeedCantBuyConfirm?.setOnClickListener(
                BpuActionClickListener(this)
        )
        mBinding?.bpuHintLayout?.setOnClickListener(
                BpuUrlClickListener(this)
        )
        val tintDrawable = NeedUtils.getTintDrawable(R.drawable.ic_close, Color.WHITE)
        mBinding?.bpuNeedCantBuyClose?.setImageDrawable(tintDrawable)
        mBinding?.bpuNeedCantBuyClose?.setOnClickListener(
                BpuCantBuyClickListener(this))

        // After the activity is recreated, the fragment manager may already hold these fragments
        // under their class names. They are reused rather than duplicated, get a new presenter,
        // and are dismissed if still showing.
        answerFragment = supportFragmentManager.findFragmentByTag(BpuAnswerFragment::class.java.simpleName) as BpuAnswerFragment?
        if (answerFragment == null) {
            answerFragment = BpuAnswerFragment()
        }
        answerFragment?.let { fragment ->
            BpuAnswerPresenter(
                    BpuAnswerBiz(0, "", getLongParam("bpuId")),
                    fragment
            )
            if (fragment.isAdded) fragment.dismiss()
        }
        vendorFragment = supportFragmentManager.findFragmentByTag(BpuVendorFragment::class.java.simpleName) as BpuVendorFragment?
        if (vendorFragment == null) {
            vendorFragment = BpuVendorFragment()
        }
        vendorFragment?.let { fragment ->
            VendorPresenter(
                    VendorRequest(0L, 0L, 0L, 0L, 0L),
                    fragment
            )
            if (fragment.isAdded) fragment.dismiss()
        }
        // start() runs last, after the binding and adapter exist, so the presenter's show*
        // callbacks find them in place.
        mPresenter.start()
    }

    /**
     * After the browser returns OK, calling start() again reloads the page's state.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (REQUEST_CODE_BROWSER == requestCode && Activity.RESULT_OK == resultCode) {
            mPresenter.start()
        }
    }

    /**
     * Both dialogs are dismissed whenever the activity pauses, so neither stays open over another
     * screen.
     */
    override fun onPause() {
        vendorFragment?.let {
            if (it.isAdded) it.dismiss()
        }
        answerFragment?.let {
            if (it.isAdded) it.dismiss()
        }
        super.onPause()
    }

    internal fun setStatusColor(color: Int) {
        // Window.statusBarColor exists only from API 21. On older devices the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = color
        }
    }

    companion object {
        const val KEY_RECORD_ID = "key_record_id"

        fun launchWithUri(context: Context, uri: Uri) {
            val intent = Intent(context, BpuActivity::class.java)
            intent.data = uri
            context.startActivity(intent)
        }

        /**
         * itemId, reward and recordId are passed as null.
         */
        fun launchWithIds(context: Context, bpuId: Long?, picId: Long?, answerId: Long?, userId: Long?) {
            BpuActivity.launchWithAllIds(context, bpuId, picId, answerId, userId, null, null, null)
        }

        fun launchWithAllIds(
                context: Context,
                bpuId: Long?,
                picId: Long?,
                answerId: Long?,
                userId: Long?,
                itemId: Long?,
                reward: Long?,
                recordId: Long?
        ) {
            // The keys match what onCreate reads back with getLongParam, with one exception:
            // reward is written under "blockId".
            val data = Uri.Builder()
                    .appendParam("bpuId", bpuId)
                    .appendParam("picId", picId)
                    .appendParam("userId", userId)
                    .appendParam("answerId", answerId)
                    .appendParam("itemId", itemId)
                    .appendParam("blockId", reward)
                    .appendParam(KEY_RECORD_ID, recordId)
                    .build()
            launchWithUri(context, data)
        }
    }
}
