/*
 * Runs a screen for batch-editing offer SKUs. It reads the property and SKU lists from the
 * launching intent and builds an OfferBatchPresenter. It binds the layout and attaches listeners
 * to the SKU list, the property layout and several text views. An integer toolbarState controls
 * the toolbar title and navigation button in setToolbarState, and the single menu item in
 * onPrepareOptionsMenu. The presenter reports back through the View methods, such as
 * showOfferBatchData and showBatchView, and these move both the bound OfferBatchData and the SKU
 * list between states. Each save path writes the collected SKUs to SkuHolder and sets RESULT_OK on
 * the original intent before the activity finishes.
 */
package com.taobao.android.need.offerbpu.batch

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.Menu
import android.view.MenuItem
import com.taobao.android.need.R
import com.taobao.android.need.basic.component.BaseActivity
import com.taobao.android.need.basic.utils.KeyboardUtils
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.widget.NeedListDialog
import com.taobao.android.need.basic.widget.NeedYesOrNoDialog
import com.taobao.android.need.databinding.ActivityOfferBatchBinding
import com.taobao.android.need.offerbpu.batch.vm.ItemBatchSkuData
import com.taobao.android.need.offerbpu.batch.vm.OfferBatchData
import com.taobao.android.need.offerbpu.batch.widget.OfferInventoryPriceDialog
import com.taobao.android.need.offerbpu.batch.widget.PropertiesLinearLayout
import com.taobao.android.need.offerbpu.batch.widget.skulist.SkuTRecyclerView
import com.taobao.android.need.offerbpu.vm.SkuHolder
import com.taobao.android.need.offerbpu.widget.OfferQuestionDialog
import com.taobao.need.acds.item.dto.PublishPropertyDTO
import com.taobao.need.acds.item.dto.PublishSkuDTO
import com.taobao.uikit.extend.material.TBCircularProgressDrawable
import kotlin.properties.Delegates

class OfferBatchActivity : BaseActivity(), OfferBatchContract.View {
    companion object {
        /** Toolbar状态信息  */
        const val STATE_TOOLBAR_PROPERTIES = 0
        /**
         * Toolbar states. Each one selects a navigation icon and listener in setToolbarState and a
         * menu label in onPrepareOptionsMenu.
         */
        const val STATE_TOOLBAR_BATCH_ADD_SPECS = 1
        const val STATE_TOOLBAR_BATCH_FINISH = 2
        const val STATE_TOOLBAR_BATCH_ING_FINISH = 3
        const val STATE_TOOLBAR_BATCH_ING = 4
        const val STATE_TOOLBAR_BATCH_ING_SINGLE = 5

        /**
         * The request code the caller sees in onActivityResult when this screen ends.
         */
        const val REQ_CODE_OFFER_BATCH = 9
        const val KEY_LIST_PROP = "key_list_prop"
        const val KEY_LIST_SKU = "key_list_sku"
        const val KEY_IS_NO_PROP = "key_is_no_prop"

        /**
         * The context is cast to Activity, so a non-Activity context throws ClassCastException.
         * Both lists travel as Serializable extras, and null lists are allowed; onCreate reads
         * them back under the same keys.
         */
        fun startForResult(context: Context, spm: String?, isNoProp: Boolean = false
                           , propList: ArrayList<PublishPropertyDTO>?
                           , skuList: ArrayList<PublishSkuDTO>?) {
            val activity = context as Activity
            val intent = Intent(context, OfferBatchActivity::class.java)
            intent.putExtra("key_spm", spm)
            intent.putExtra(KEY_IS_NO_PROP, isNoProp)
            intent.putExtra(KEY_LIST_PROP, propList)
            intent.putExtra(KEY_LIST_SKU, skuList)
            activity.startActivityForResult(intent, REQ_CODE_OFFER_BATCH)
        }
    }

    /**
     * With Delegates.notNull, reading mBinding before onCreate assigns it throws
     * IllegalStateException.
     */
    private val mBindingDelegate = Delegates.notNull<ActivityOfferBatchBinding>()
    private var mBinding: ActivityOfferBatchBinding by mBindingDelegate
    /**
     * The presenter is built in onCreate with its result discarded, so mPresenter is only set if
     * that construction calls setPresenter. Otherwise the first read, in loadOfferBatchData,
     * throws IllegalStateException.
     */
    private val mPresenterDelegate = Delegates.notNull<OfferBatchContract.Presenter>()
    private var mPresenter: OfferBatchContract.Presenter by mPresenterDelegate
    override fun setPresenter(presenter: OfferBatchContract.Presenter) {
        mPresenter = presenter
    }

    override fun getPresenter(): OfferBatchContract.Presenter {
        return mPresenter
    }

    internal val binding: ActivityOfferBatchBinding
        get() = mBinding

    /**
     * Gives listeners the platform back behaviour, which finishes the activity, without going
     * through the exit dialogs in onBackPressed.
     */
    fun superOnBackPressed() = super.onBackPressed()

    /**
     * Cleared to false in onBackPressed and showBatchView before the data goes back to batch
     * state.
     */
    internal var stateUpdating = false
    /**
     * Reset to false by every setToolbarState call.
     */
    internal var batchFinished = false
    internal var isAllSelected = false
    private var toolbarState = OfferBatchActivity.STATE_TOOLBAR_PROPERTIES
    /**
     * Set true once "add specs" returns the user to property selection. Back then restores the
     * batch view instead of offering to exit, and showBatchView clears the flag again.
     */
    private var isSpecsAdding = false
    /**
     * Created on first use. Calling showProgressDlg(false) before any show still builds the dialog
     * just to check isShowing.
     */
    private val mProgressDialog: ProgressDialog by lazy {
        ProgressDialog(this).apply {
            setCancelable(true)
            setMessage(resources.getString(R.string.loading))
            setProgressDrawable(TBCircularProgressDrawable(Color.WHITE, 16f))
        }
    }

    /** 初始化，Activity生命周期方法  */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // COLLECT MESSAGE
        val pList = intent.getSerializableExtra(KEY_LIST_PROP) as ArrayList<PublishPropertyDTO>?
        val sList = intent.getSerializableExtra(KEY_LIST_SKU) as ArrayList<PublishSkuDTO>?
        val isNoProp = intent.getBooleanExtra(KEY_IS_NO_PROP, false)

        // START VM MEDIATOR
        OfferBatchPresenter(this, pList, sList)

        // DATA BINDING.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_offer_batch)
        // setSupportActionBar TOOL_BAR
        setSupportActionBar(mBinding.toolbar)
        // Every launch starts in the property-selection toolbar state. The no-property branch
        // below may replace it.
        setToolbarState(STATE_TOOLBAR_PROPERTIES)

        // VIEWS EVENT
        mBinding.skuList?.let {
            it.setOnSkuItemClickListener(SkuItemClickListener(this))
            it.setOnSkuItemLongClickListener(
                    SkuItemLongClickListener(it, this))
            // OnTextWatcher
            it.setOnSkuItemInfoChangedListener(SkuInfoChangedListener(this))
        }
        // OnCheckListener, 该处传入PublishProperty everytime check a property.
        mBinding.propertiesLayout?.setOnPropertyClickListener(PropertyClickListener(this))

        mBinding.addSpecsText.setOnClickListener(BatchViewClickListener(this))
        mBinding.saveButton.setOnClickListener(SaveClickListener(this))
        mBinding.saveText.setOnClickListener(SaveForResultClickListener(this))
        mBinding.batchNowText.setOnClickListener(BatchNowClickListener(this))
        mBinding.batchingItemText.setOnClickListener(DeleteDlgClickListener(this))
        mBinding.batchingItemSecondText.setOnClickListener(InputDlgClickListener(this))
        mBinding.priceText.setOnClickListener(PriceQuestionClickListener(this))

        // LOAD.
        mPresenter.loadOfferBatchData()

        // The else branch dereferences offerBatchData with !!. It therefore relies on
        // loadOfferBatchData having bound data through showOfferBatchData before returning.
        if (isNoProp) { // 无属性填单
            val bData = this@OfferBatchActivity.mBinding.offerBatchData
            if (bData != null) {
                bData.setState(OfferBatchData.getStateBatchSingle())
                // A null SKU extra becomes an empty list, so the single-entry view may start
                // empty.
                mBinding.skuList?.addDataList(ArrayList(sList?.map { ItemBatchSkuData.createFromSku(it) } ?: emptyList()), true)
                setToolbarState(STATE_TOOLBAR_BATCH_ING_SINGLE)
            }
        } else { // 自带属性填单
            // Only loaded data that already holds SKUs skips straight to the batch view. The
            // intent's SKU list is passed through, and when that list is null or empty,
            // showBatchView rebuilds the rows from the properties.
            if (mBinding.offerBatchData!!.skuList.isNotEmpty()) {
                mPresenter.go2BatchView(sList)
            }
        }
        // Only changes isSavable when the SKU list reports it can judge savability.
        updateSavableState()
    }

    override fun onBackPressed() {
        // 1. Batch View Finish Procedure.
        // 2. Batch View Procedure
        if (isSpecsAdding) {
            // Back during spec adding returns to the batch view without leaving the screen. The
            // toolbar is restored to the add-specs state.
            stateUpdating = false
            mBinding.offerBatchData?.setState(OfferBatchData.getStateBatch())
            this@OfferBatchActivity.isSpecsAdding = false
            this@OfferBatchActivity.setToolbarState(STATE_TOOLBAR_BATCH_ADD_SPECS)
        } else {
            //提价过一次批量编辑
            updateSavableState()
            // The flag is refreshed first, so the choice between the two exit dialogs reflects the
            // current SKU rows. The savable dialog offers abandon, save and cancel; the other
            // offers only abandon and cancel.
            val isSavableNow = mBinding.offerBatchData?.isSavable?.get() ?: false
            if (isSavableNow) {
                NeedListDialog(this, SaveOrAbandonClickListener(this)
                        , R.layout.widget_dlg_offer_batch_exit_savable
                        , R.id.tv_abandon, R.id.tv_save, R.id.tv_cancel).show()
            } else {
                NeedListDialog(this, AbandonClickListener(this)
                        , R.layout.widget_dlg_offer_batch_exit_unsavable
                        , R.id.tv_abandon, R.id.tv_cancel).show()
            }
        }
    }

    /**
     * Does not finish the activity; both callers call finish() right after.
     */
    fun saveBatchResult() {
        // OfferBatchData + Set bindingData to OfferActivity
        val bindingData = mBinding.offerBatchData as OfferBatchData
        val dtoList = mBinding.skuList?.getPublishSkuDtoList()
        // Property DTOs for saving are derived with the SKU DTO list as input, so both lists are
        // collected from the views before the data is written.
        val propList = mBinding.propertiesLayout?.getPropertyDtoListForSave(dtoList)
        bindingData.setListData2BindingData(propList, dtoList)

        // SkuHolder receives a fresh list of the SKUs now held by the bound data. setResult reuses
        // the launching intent as the result.
        SkuHolder.setSkus(ArrayList(bindingData.skuList.map { it.sku }))
        setResult(Activity.RESULT_OK, intent)
    }

    /**
     * Each branch sets the title and the navigation button for one state. An unknown state only
     * resets the flags and refreshes the menu.
     */
    fun setToolbarState(state: Int) {
        this@OfferBatchActivity.batchFinished = false
        this@OfferBatchActivity.toolbarState = state

        // RETURN TO ROOT
        if (state == OfferBatchActivity.STATE_TOOLBAR_PROPERTIES) {
            // The properties state only removes the navigation icon; any listener from an earlier
            // state stays attached.
            mBinding.toolbar.navigationIcon = null
            title = NeedUtils.getString(R.string.title_offer_batch_properties)
        } else if (state == OfferBatchActivity.STATE_TOOLBAR_BATCH_ADD_SPECS) {
            mBinding.toolbar.setNavigationOnClickListener(NavBackClickListener(this))
            mBinding.toolbar.setNavigationIcon(R.drawable.ic_close_action)
            title = "填写报价"
        } else if (state == STATE_TOOLBAR_BATCH_ING_SINGLE) {
            mBinding.toolbar.setNavigationOnClickListener(ToolbarBackClickListener(this))
            mBinding.toolbar.setNavigationIcon(R.drawable.ic_close_action)
            title = "填写报价"
        } else if (state == STATE_TOOLBAR_BATCH_FINISH) {
            mBinding.toolbar.setNavigationOnClickListener(SelectAllClickListener(this))
            mBinding.toolbar.setNavigationIcon(NeedUtils.getTintDrawable(R.drawable.ic_confirm,
                    NeedUtils.getColor(R.color.need_color_black_33)))
            title = "填写报价"
        } else if (state == STATE_TOOLBAR_BATCH_ING) {
            mBinding.toolbar.setNavigationOnClickListener(ToolbarSelectAllClickListener(this))
            mBinding.toolbar.setNavigationIcon(R.drawable.ic_checkbox_no_sku)
            val text = SpannableString("全选")
            // The span covers characters 0 to 2, which is the whole two-character title, drawn at
            // 70% size.
            text.setSpan(RelativeSizeSpan(0.7f), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            title = text
        } else if (state == STATE_TOOLBAR_BATCH_ING_FINISH) {
            mBinding.toolbar.setNavigationOnClickListener(BackClickListener(this))
            mBinding.toolbar.setNavigationIcon(R.drawable.ic_checkbox_no_sku)
            val text = SpannableString("全选")
            text.setSpan(RelativeSizeSpan(0.7f), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            title = text
        }
        // Triggers onPrepareOptionsMenu, which relabels or hides action_batch for the new
        // toolbarState.
        invalidateOptionsMenu()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_offer_batch, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        if (menu != null) {
            // Only action_batch depends on toolbarState; any other menu entries are left as
            // inflated.
            val batchMenuItem = menu.findItem(R.id.action_batch)
            if (batchMenuItem != null) {
                if (toolbarState == STATE_TOOLBAR_PROPERTIES) {
                    batchMenuItem.isVisible = true
                    // In the properties state the item reads as cancel, and onOptionsItemSelected
                    // routes it to onBackPressed.
                    batchMenuItem.title = NeedUtils.getString(R.string.cancel)
                } else if (toolbarState == STATE_TOOLBAR_BATCH_ADD_SPECS) {
                    batchMenuItem.isVisible = true
                    batchMenuItem.title = "添加规格"
                } else if (toolbarState == STATE_TOOLBAR_BATCH_FINISH) {
                    batchMenuItem.isVisible = false
                } else if (toolbarState == STATE_TOOLBAR_BATCH_ING_SINGLE) {
                    batchMenuItem.isVisible = false
                } else if (toolbarState == STATE_TOOLBAR_BATCH_ING) {
                    batchMenuItem.isVisible = true
                    batchMenuItem.title = "完成编辑"
                } else if (toolbarState == STATE_TOOLBAR_BATCH_ING_FINISH) {
                    batchMenuItem.isVisible = true
                    batchMenuItem.title = "完成编辑"
                }
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_batch) {
            // onBackPressed either returns to the batch view, when spec adding is active, or shows
            // an exit dialog.
            if (toolbarState == STATE_TOOLBAR_PROPERTIES) {
                onBackPressed();
            } else if (toolbarState == STATE_TOOLBAR_BATCH_ADD_SPECS) {
                // Snapshots the current property and SKU lists into the bound data before
                // switching back to property selection. This way the rows already filled in are
                // held in the bound data, and buildSkuDataList can reuse a matching row instead of
                // a fresh copy.
                var bindingData = mBinding?.offerBatchData
                if (bindingData != null) {
                    val propList = mBinding.propertiesLayout?.getPropertyDtoList()
                    val skuList = mBinding.skuList?.getPublishSkuDtoList()
                    bindingData.setListData2BindingData(propList, skuList)
                    bindingData.setState(OfferBatchData.getStateProperty())
                }
                this@OfferBatchActivity.setToolbarState(STATE_TOOLBAR_PROPERTIES)
                // Set after the toolbar change, so the next back press or showBatchView knows this
                // is a return trip.
                this@OfferBatchActivity.isSpecsAdding = true
                // With every property cleared, the add-specs action is disabled until the user
                // selects again.
                mBinding.propertiesLayout?.setAllPropertiesUnselected()
                mBinding.offerBatchData?.isAddSpecsClickable?.set(false)
                KeyboardUtils.hideSoftInput(this@OfferBatchActivity)
            } else if (toolbarState == STATE_TOOLBAR_BATCH_FINISH) {
                // VM Interact
                saveBatchResult()
                finish()
            } else if (toolbarState == STATE_TOOLBAR_BATCH_ING) {
                // Leaves the batching (multi-select) mode and returns both the data and the list
                // to batch state.
                mBinding?.offerBatchData?.setState(OfferBatchData.getStateBatch())
                mBinding?.skuList?.setState(SkuTRecyclerView.STATE_BATCH)
                setToolbarState(STATE_TOOLBAR_BATCH_ADD_SPECS)
            } else if (toolbarState == STATE_TOOLBAR_BATCH_ING_SINGLE) { // 无属性填单不添加
                // do nothing
            } else if (toolbarState == STATE_TOOLBAR_BATCH_ING_FINISH) {
                // Commits the edits made in batching mode back into the bound data, then restores
                // the batch view.
                var bindingData = mBinding.offerBatchData
                if (bindingData != null) {
                    bindingData.setState(OfferBatchData.getStateBatch())
                    val propList = mBinding.propertiesLayout?.getPropertyDtoList()
                    // An unchecked cast, so a missing SKU list throws here.
                    val dtoList = (mBinding.skuList as SkuTRecyclerView).getPublishSkuDtoList()
                    bindingData.setListData2BindingData(propList, dtoList)
                    // "Batch now" needs at least two SKU rows. For example, 2 rows enable it and 1
                    // or 0 rows disable it.
                    bindingData.isBathNowClickable?.set((mBinding.skuList?.getPublishSkuDtoList()?.size ?: 0) > 1)
                }
                mBinding.skuList?.setState(SkuTRecyclerView.STATE_BATCH)
                this@OfferBatchActivity.setToolbarState(STATE_TOOLBAR_BATCH_ADD_SPECS)
                this@OfferBatchActivity.updateSavableState()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** 页面逻辑模版信息;属性字段  */
    override fun selfPageName(): String {
        return ""
    }

    override fun selfSpm(): String {
        return ""
    }


    /** 页面业务功能(Function)和UI接口  */
    override fun showOfferBatchData(data: OfferBatchData) {
        // Loading...
        mBinding.offerBatchData = data
        // 校验下预加载回来的skuList数据的合法性
        mBinding.offerBatchData?.isAddSpecsClickable?.set(mBinding.propertiesLayout?.checkSelected() ?: false)
        // Uses the same rule of more than one SKU row to enable "batch now".
        mBinding.offerBatchData?.isBathNowClickable?.set((mBinding.skuList?.getPublishSkuDtoList()?.size ?: 0) > 1)
    }

    /**
     * The dialog is not shown once the activity is finishing. A dialog that is already showing is
     * still dismissed.
     */
    override fun showProgressDlg(isShow: Boolean) {
        // Nothing is shown once the activity is finishing, so the dialog is not attached to a
        // window that is going away. A showing dialog is still dismissed.
        if (isShow) {
            if (!isFinishing) {
                mProgressDialog.show()
            }
        } else if (mProgressDialog.isShowing) {
            mProgressDialog.dismiss()
        }
    }

    /**
     * Only acts while the data is in the properties state. The flag reset and the savable refresh
     * below still run in every case.
     */
    override fun showBatchView(list: ArrayList<PublishSkuDTO>?) {
        val bindingData = mBinding.offerBatchData
        if (bindingData != null) {
            if (bindingData.isOfferBatchProperties.get()) {
                stateUpdating = false
                bindingData.setState(OfferBatchData.getStateBatch())
                mBinding.skuList?.let {
                    // A null or empty list means the SKU rows are derived from the selected
                    // properties through buildSkuDataList. Otherwise, each given DTO becomes one
                    // row.
                    val skuList = if ((list == null || list.isEmpty()))
                        this@OfferBatchActivity.buildSkuDataList() else ArrayList(list.map { ItemBatchSkuData.createFromSku(it) })
                    it.addDataList(skuList, false)
                }
                this@OfferBatchActivity.setToolbarState(STATE_TOOLBAR_BATCH_ADD_SPECS)
                bindingData.isBathNowClickable?.set((mBinding.skuList?.getPublishSkuDtoList()?.size ?: 0) > 1)
            }
        }
        // Recovery
        this@OfferBatchActivity.isSpecsAdding = false
        this@OfferBatchActivity.updateSavableState()
    }

    override fun showSaveForResult() {
        // Just Save
        saveBatchResult()
        finish()
    }

    /**
     * Puts the data, the list and the toolbar into batching mode together; these three must stay
     * in step for the menu handling above.
     */
    override fun showBatchNow() {
        mBinding.offerBatchData?.let {
            it.isBatching.set(true)
            it.setState(OfferBatchData.getStateBatching())
        }
        mBinding.skuList?.setState(SkuTRecyclerView.STATE_BATCHING)
        this@OfferBatchActivity.setToolbarState(STATE_TOOLBAR_BATCH_ING)
        KeyboardUtils.hideSoftInput(this@OfferBatchActivity)
    }

    override fun showDeleteDlg() {
        NeedYesOrNoDialog(this,
                NeedUtils.getString(R.string.delete_confirm),
                NeedUtils.getString(R.string.action_delete),
                NeedUtils.getString(R.string.cancel),
                DeleteConfirmListener(this)).show()
    }

    /**
     * The null arguments are passed unchanged to OfferInventoryPriceDialog.
     * InventoryPriceConfirmListener receives the confirmed input.
     */
    override fun showInputDlg() {
        // in same page.
        OfferInventoryPriceDialog(this@OfferBatchActivity, null, null, InventoryPriceConfirmListener(this)).show()
    }

    override fun showPriceQuestionDlg() {
        OfferQuestionDialog(this@OfferBatchActivity,
                "报价要求",
                NeedUtils.getString(R.string.offer_price_question_tips)).show()
    }

    /**
     * When the list reports it is not ready to judge, the previous isSavable value is kept.
     */
    fun updateSavableState() {
        if (mBinding.skuList?.getIsSavableAvailable() ?: false) {
            mBinding.offerBatchData?.let {
                it.isSavable.set(mBinding.skuList?.getIsSavable() ?: false)
            }
        }
    }

    /**
     * Builds a PublishSkuDTO for each value combination that ItemBatchSkuData.crossProduct returns
     * from the selected properties' value lists.
     */
    fun buildSkuDataList(): ArrayList<ItemBatchSkuData> {
        val propList = mBinding.propertiesLayout?.getPropertyDtoList()
        val valuesList = propList?.map { it.values } ?: emptyList()
        return ArrayList(ItemBatchSkuData.crossProduct(valuesList).map {
            PublishSkuDTO().apply { setPropList(it) }
        }.map {
            ItemBatchSkuData.createFromSku(it)
        }.map { skuData ->
            // an already existing sku with the same properties replaces the new one
            var matched: ItemBatchSkuData? = null
            // When stored data has a row equal to the new combination, that stored row (with its
            // entered values) is returned instead. The last equal row wins.
            if (this@OfferBatchActivity.mBinding.offerBatchData?.skuList?.isNotEmpty() ?: false) {
                this@OfferBatchActivity.mBinding.offerBatchData?.skuList?.forEach { data ->
                    if (data.equalsToDto(skuData)) {
                        matched = data
                    } else {
                        // Any stored row that differs sets inventory 1 on the new row. The new row
                        // therefore ends with inventory 1 unless every stored row equals it, and
                        // in that case a stored row is returned instead.
                        skuData.setInventoryCnt(1)
                    }
                }
            } else {
                // With no stored rows, each new row starts with inventory 1.
                skuData.setInventoryCnt(1)
            }
            if (matched != null) matched!! else skuData
        }.filter { newData ->
            var validity = true
            // Drops any combination already displayed in the SKU list, so only rows missing from
            // the view are returned. For example, if 6 combinations come back and 2 are already
            // shown, 4 rows are returned.
            this@OfferBatchActivity.mBinding.skuList?.getPublishSkuDtoList()
                    ?.map { ItemBatchSkuData.createFromSku(it) }
                    ?.forEach { oldData: ItemBatchSkuData ->
                        if (oldData.equalsToDto(newData)) {
                            validity = false
                        }
                    }
            validity
        })
    }

}
