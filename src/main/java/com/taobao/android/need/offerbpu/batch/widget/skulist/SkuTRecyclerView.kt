/*
 * Shows a list of SKU rows that can switch between a normal mode and a batching mode in which rows
 * are checked, edited together, deleted, and exported as PublishSkuDTO objects. The constructor
 * builds a SkuListAdapter whose row-click lambda toggles checks and reports whether any row is
 * checked. addDataList and setDataList fill the adapter's list up to SKU_LIST_MAX_SIZE and install
 * adapter-level listeners the first time. setState rewrites every row's isChecked and isBatching
 * flags. getIsSavable builds the DTO list to require a nonzero price and quantity on each row.
 */
package com.taobao.android.need.offerbpu.batch.widget.skulist

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.util.AttributeSet
import com.taobao.android.need.basic.utils.ParseUtils
import com.taobao.android.need.offerbpu.batch.vm.ItemBatchSkuData
import com.taobao.need.acds.item.dto.PublishSkuDTO
import com.taobao.uikit.extend.feature.features.SmoothRecyclerScrollFeature
import com.taobao.uikit.feature.view.TRecyclerView

class SkuTRecyclerView : TRecyclerView {

    internal var mOnSkuItemClickListener: OnSkuItemClickListener? = null
    internal var mOnSkuItemInfoChangedListener: OnSkuItemInfoChangedListener? = null
    internal var mOnSkuItemLongClickListener: OnSkuItemLongClickListener? = null

    /**
     * STATE_BATCH is a val, and the others have private setters, so only this class could change
     * them. None of them is reassigned in this file.
     */
    companion object {
        var STATE_NOTHING = -1
            private set
        val STATE_BATCH = 0
        var STATE_BATCHING = 1
            private set
        /**
         * Rows beyond this count are dropped silently by addDataList rather than rejected.
         */
        var SKU_LIST_MAX_SIZE = 1000
            private set
    }

    /**
     * Defaults to STATE_BATCH. setState stores any int, but only the three constants change rows.
     */
    var mState: Int = STATE_BATCH

    internal var mListAdapter: SkuListAdapter? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {

        setHasFixedSize(true)
        layoutManager = LinearLayoutManager(context)

        addFeature(SmoothRecyclerScrollFeature())

        // The view and position are ignored. isChecked flips only when the row's isBatching is
        // true, yet the any-checked result is reported on every click. For example, if the only
        // checked row is clicked while batching, it unchecks and onClick(false) follows.
        mListAdapter = SkuListAdapter(ArrayList<ItemBatchSkuData>()) { _, _, data ->
            if (data?.isBatching?.get() ?: false) {
                data?.isChecked?.set(!data.isChecked.get())
            }
            // The whole list is rescanned on each click, so the answer never depends on earlier
            // state.
            var isAnyItemChecked = false
            mListAdapter?.dataList?.forEach {
                if (it.isChecked.get()) {
                    isAnyItemChecked = true
                }
            }
            mOnSkuItemClickListener?.onClick(isAnyItemChecked)
        }
        adapter = mListAdapter


    }

    /**
     * When the input is null or empty, or the list is already full, nothing is added, but
     * onChanged still fires at the end. Each added row is reset to unchecked and non-batching,
     * even while the view is in STATE_BATCHING.
     */
    fun  addDataList(dataList: java.util.ArrayList<ItemBatchSkuData>?, isNoProp: Boolean){
        if (!dataList.isNullOrEmpty() && (mListAdapter?.dataList?.size ?: 0 < SKU_LIST_MAX_SIZE)) {
            dataList!!.forEach {
                it!!.isChecked.set(false)
                it.isBatching.set(false)
                // Rechecked per item, so with 998 rows and 5 incoming, 2 are added and 3 dropped.
                if(mListAdapter?.dataList?.size ?: 0 < SKU_LIST_MAX_SIZE){
                    mListAdapter?.dataList?.add(it)
                    mListAdapter?.notifyItemInserted((mListAdapter?.dataList?.size ?: 0) - 1)
                }
            }
            mListAdapter?.let {
                // A true isNoProp skips only the click and long-click handlers. Since each slot is
                // filled only while null, the first call's choice sticks and later calls cannot
                // change it.
                if(!isNoProp){
                    if (it.getOnSkuItemClickListener() == null) {
                        it.setOnSkuItemClickListener(SkuClickDispatcher(this, true))
                    }
                    if (it.getOnSkuItemLongClickListener() == null) {
                        it.setOnSkuItemLongClickListener(SkuLongClickHandler(this, true))
                    }
                }

                if (it.getOnSkuItemInfoChangedListener() == null) {
                    it.setOnSkuItemInfoChangedListener(SkuInfoChangedForwarder(this, true))
                }
            }
        }
        mOnSkuItemInfoChangedListener?.onChanged()
    }


    /**
     * The clear is notified before adding, so a null or empty input leaves an empty list;
     * onChanged still fires.
     */
    fun setDataList(dataList: java.util.ArrayList<ItemBatchSkuData>?) {
        mListAdapter?.dataList?.clear()
        mListAdapter?.notifyDataSetChanged()
        addDataList(dataList, false)
    }


    /**
     * Each row is notified on its own. STATE_NOTHING and unknown values only update mState and
     * leave rows as they are.
     */
    fun setState(state: Int) {
        mState = state
        if (state == STATE_BATCH) {
            mListAdapter?.dataList?.forEachIndexed { index, itemBatchSkuData ->
                itemBatchSkuData.isChecked.set(false)
                itemBatchSkuData.isBatching.set(false)
                mListAdapter?.notifyItemRangeChanged(index, 1)
            }
        } else if (state == STATE_BATCHING) {
            mListAdapter?.dataList?.forEachIndexed { index, itemBatchSkuData ->
                itemBatchSkuData.isChecked.set(false)
                itemBatchSkuData.isBatching.set(true)
                mListAdapter?.notifyItemRangeChanged(index, 1)
            }
        } else if (state == STATE_NOTHING) {
        }
    }

    /**
     * A zero argument means "leave unchanged", so neither field can be set to 0 here. For example,
     * (0, 9.9) changes only the price of checked rows. Every row is notified, checked or not.
     */
    fun setInventoryAndPrice(inventory: Int, price: Double) {

        mListAdapter?.dataList?.forEachIndexed { index, itemBatchSkuData ->
            if (itemBatchSkuData.isChecked.get()) {
                if (inventory != 0) {
                    itemBatchSkuData.setInventoryCnt(inventory)
                }
                if (price != 0.0) {
                    itemBatchSkuData.setPrice(price)
                }
            }
            mListAdapter?.notifyItemRangeChanged(index, 1)
        }

    }

    /**
     * isCheck is reported directly without a scan, so an empty list still reports true when asked
     * to check all.
     */
    fun setAllItemCheckState(isCheck: Boolean) {
        mListAdapter?.dataList?.forEachIndexed { index, itemBatchSkuData ->
            itemBatchSkuData.isChecked.set(isCheck)
            mListAdapter?.notifyItemRangeChanged(index, 1)
        }
        mOnSkuItemClickListener?.onClick(isCheck)
    }

    /**
     * Rows are collected first and then removed one at a time by indexOf, so each index is looked
     * up after the earlier removals. No listener is called afterwards.
     */
    fun delCheckedSkuList() {
        val delItemList: ArrayList<ItemBatchSkuData> = ArrayList()
        mListAdapter?.dataList?.forEach {
            if(it.isChecked.get())
                delItemList.add(it)
        }
        if(delItemList.size > 0){
            delItemList.forEach {
                var index = mListAdapter?.dataList?.indexOf(it) ?: -1
                if(index != -1){
                    mListAdapter?.dataList?.removeAt(index)
                    mListAdapter?.notifyItemRangeRemoved(index, 1)
                }
            }
        }
    }

    interface OnSkuItemClickListener {
        fun onClick(isAnyItemSelected: Boolean)
    }

    interface OnSkuItemLongClickListener {
        fun onLongClick()
    }

    interface OnSkuItemInfoChangedListener {
        fun onChanged()
    }

    fun setOnSkuItemClickListener(listener: OnSkuItemClickListener) {
        this.mOnSkuItemClickListener = listener
    }

    fun setOnSkuItemLongClickListener(listener: OnSkuItemLongClickListener) {
        this.mOnSkuItemLongClickListener = listener
    }

    fun setOnSkuItemInfoChangedListener(listener: OnSkuItemInfoChangedListener) {
        this.mOnSkuItemInfoChangedListener = listener
    }

    /**
     * For each row, the DTO from sku gets the quantity and price parsed from the row's text
     * fields, and all its props are marked selected. Each call rewrites these fields.
     */
    fun getPublishSkuDtoList(): ArrayList<PublishSkuDTO> {
        val data = mListAdapter?.dataList
        if (data.isNullOrEmpty()) {
            return ArrayList()
        }
        val publishSkuDtoList = ArrayList<PublishSkuDTO>(data!!.size)
        data.forEach {
            val publishSkuDTO = it.sku
            publishSkuDTO.skuQuantity = ParseUtils.parseInt(it.inventoryCnt?.get())
            publishSkuDTO.skuPrice = ParseUtils.parseDouble(it.price?.get())
            if (publishSkuDTO.propList != null && publishSkuDTO.propList.size > 0) {
                publishSkuDTO.propList.forEach { it.isSelect = true }
            }
            publishSkuDtoList.add(publishSkuDTO)
        }
        return publishSkuDtoList
    }

    /**
     * Returns false for an empty list or if any DTO has skuPrice 0.0 or skuQuantity 0. For
     * example, rows priced 5.0 with quantity 3 and 0.0 with quantity 2 give false. Calling it also
     * runs the DTO writes in getPublishSkuDtoList.
     */
    fun getIsSavable(): Boolean {
        var isSavable = true
        val publishSkuDTOList = getPublishSkuDtoList()
        if(publishSkuDTOList.isNotEmpty()){
            publishSkuDTOList.forEach {
                if((it.skuPrice == 0.0 || it.skuQuantity == 0)){
                    isSavable = false
                }
            }
        }else{
            isSavable = false
        }
        return isSavable
    }

    /**
     * Depends only on the mode, not on row contents: true in STATE_BATCH and STATE_NOTHING.
     */
    fun getIsSavableAvailable(): Boolean {
        return  mState != STATE_BATCHING
    }
}
