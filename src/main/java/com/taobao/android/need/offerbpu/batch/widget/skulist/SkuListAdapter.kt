/*
 * Gives every SKU row one layout and, for each OfferBatchSkuBinding it is handed, attaches click
 * and long-click handlers to the row root plus watchers and focus listeners to the inventory and
 * price fields. Each handler is built with this adapter and the row's binding. The adapter also
 * holds three item-level listener slots that callers fill through setters and that any holder of
 * the adapter can read back through the getters.
 */
package com.taobao.android.need.offerbpu.batch.widget.skulist

import android.databinding.ViewDataBinding
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import com.taobao.android.need.R
import com.taobao.android.need.basic.listcomponent.ListAdapter
import com.taobao.android.need.databinding.OfferBatchSkuBinding
import com.taobao.android.need.offerbpu.batch.vm.ItemBatchSkuData

class SkuListAdapter(dataList: ArrayList<ItemBatchSkuData>, elementClick: (View, Int, ItemBatchSkuData?) -> Unit) : ListAdapter<ItemBatchSkuData>(dataList, elementClick) {

    /**
     * These slots start null and are never cleared here; a setter call replaces whatever was
     * stored.
     */
    private var mOnSkuItemClickListener: OnSkuItemClickListener? = null
    private var mOnSkuItemLongClickListener: OnSkuItemLongClickListener? = null
    private var mOnSkuItemInfoChangedListener: OnSkuItemInfoChangedListener? = null

    /**
     * The position is ignored, so the list has a single view type.
     */
    override fun getLayoutRes(position: Int): Int {
        return R.layout.item_offer_batch_sku
    }

    /**
     * The item is passed through unchanged, so the bound model is the ItemBatchSkuData itself.
     */
    override fun convertItem(binding: ViewDataBinding, data: ItemBatchSkuData?, position: Int): Any? {
        return data
    }

    /**
     * The listener argument is not used. Bindings of any other type get no listeners at all.
     */
    override fun setItemClickListener(binding: ViewDataBinding, listener: View.OnClickListener) {
        if (binding is OfferBatchSkuBinding) {
            binding.rootLayout.setOnClickListener(ItemClickListener(this, binding))
            binding.rootLayout.setOnLongClickListener(ItemLongClickListener(this, binding))

            // A checked cast that throws ClassCastException if titleEdit is not an EditText.
            val itemInventoryEdit = binding.titleEdit as EditText
            itemInventoryEdit.addTextChangedListener(InventoryTextWatcher(this, binding))
            // Assigning filters replaces any set in the layout, so six characters, such as 999999,
            // is the only cap.
            itemInventoryEdit.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(6))
            itemInventoryEdit.onFocusChangeListener = InventoryFocusListener(itemInventoryEdit, this, binding)


            val priceEdit = binding.priceEdit as EditText
            // Watchers run in the order they were added, so SkuDecimalInputWatcher sees each
            // price change before PriceTextWatcher does.
            priceEdit.addTextChangedListener(SkuDecimalInputWatcher(priceEdit))
            priceEdit.addTextChangedListener(PriceTextWatcher(this, binding))
            priceEdit.onFocusChangeListener = PriceFocusListener(priceEdit, this, binding)
        }
    }

    /**
     * Unlike the view-level interfaces in SkuTRecyclerView, these callbacks receive the row's
     * data.
     */
    interface OnSkuItemClickListener {
        fun onClick(data: ItemBatchSkuData)
    }

    interface OnSkuItemLongClickListener {
        fun onLongClick(data: ItemBatchSkuData): Boolean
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

    fun getOnSkuItemClickListener(): OnSkuItemClickListener? {
        return mOnSkuItemClickListener
    }

    fun getOnSkuItemLongClickListener(): OnSkuItemLongClickListener? {
        return mOnSkuItemLongClickListener
    }

    fun getOnSkuItemInfoChangedListener(): OnSkuItemInfoChangedListener? {
        return mOnSkuItemInfoChangedListener
    }

}
