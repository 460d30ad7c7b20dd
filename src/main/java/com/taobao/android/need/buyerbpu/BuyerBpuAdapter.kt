/*
 * Maps each BBCellData row of the buyer BPU list to a layout, a bound item object and click
 * targets for the shared ListAdapter base. The row's CellType picks the layout in getLayoutRes. In
 * convertItem, the class of the inflated binding then decides which field of that same BBCellData
 * goes to the layout. So each layout and its binding class must stay paired with one CellType.
 * setItemClickListener hooks up the base class's listener only for the four binding kinds that
 * react to taps.
 */
package com.taobao.android.need.buyerbpu

import android.databinding.ViewDataBinding
import android.view.View
import com.taobao.android.need.R
import com.taobao.android.need.basic.listcomponent.ListAdapter
import com.taobao.android.need.buyerbpu.vm.BBCellData
import com.taobao.android.need.buyerbpu.vm.BBCellData.CellType
import com.taobao.android.need.databinding.BuyerBpuDescBinding
import com.taobao.android.need.databinding.BuyerBpuHeatBinding
import com.taobao.android.need.databinding.BuyerBpuInfoBinding
import com.taobao.android.need.databinding.BuyerBpuNoOfferBinding
import com.taobao.android.need.databinding.OfferBinding
import com.taobao.android.need.databinding.OfferHintBinding
import com.taobao.android.need.databinding.OfferLoadBinding
import com.taobao.android.need.databinding.OtherFooterBinding
import com.taobao.android.need.databinding.OtherHeaderBinding
import com.taobao.android.need.databinding.OtherOfferBinding

class BuyerBpuAdapter(dataList: ArrayList<BBCellData>, elementClick: (View, Int, BBCellData) -> Unit)
    : ListAdapter<BBCellData>(dataList, elementClick) {

    /**
     * Any CellType without its own branch falls back to the info layout, so a new type shows
     * info-styled content until it is given a layout here.
     */
    override fun getLayoutRes(position: Int): Int {
        return when (dataList[position].type) {
            CellType.INFO -> R.layout.item_buyer_bpu_info
            CellType.DESC -> R.layout.item_buyer_bpu_desc
            CellType.NO_OFFER -> R.layout.item_buyer_bpu_no_offer
            CellType.OFFER_HINT -> R.layout.item_buyer_bpu_offer_hint
            CellType.OFFER -> R.layout.item_buyer_bpu_offer
            CellType.OFFER_LOAD -> R.layout.item_buyer_bpu_offer_load
            CellType.HEAT -> R.layout.item_buyer_bpu_heat
            CellType.OTHER_BUYER_HEADER -> R.layout.item_buyer_bpu_other_header
            CellType.OTHER_BUYER_OFFER -> R.layout.item_buyer_bpu_other_offer
            CellType.OTHER_BUYER_FOOTER -> R.layout.item_buyer_bpu_other_footer
            else -> R.layout.item_buyer_bpu_info
        }
    }

    override fun convertItem(binding: ViewDataBinding, data: BBCellData?
                             , position: Int): Any? {
        // Dispatches on the binding class rather than on data.type; a null row, or a binding not
        // listed here, binds null.
        return when (binding) {
            is BuyerBpuInfoBinding -> data?.info
            is BuyerBpuDescBinding -> data?.desc
            is BuyerBpuNoOfferBinding -> data?.noOffer
            is OfferHintBinding -> data?.offerHint
            is OfferBinding -> data?.offer
            is OfferLoadBinding -> data?.offerLoad
            is BuyerBpuHeatBinding -> data?.heat
            is OtherHeaderBinding -> data?.otherBuyerHeader
            is OtherOfferBinding -> data?.otherBuyerOffer
            is OtherFooterBinding -> data?.otherBuyerFooter
            else -> null
        }
    }

    override fun setItemClickListener(binding: ViewDataBinding, listener: View.OnClickListener) {
        // Only the picture in info rows, whole description and load rows, and the picture-count
        // area of hint rows get the listener; other rows ignore taps.
        when (binding) {
            is BuyerBpuInfoBinding -> binding.picImage.setOnClickListener(listener)
            is BuyerBpuDescBinding -> binding.root.setOnClickListener(listener)
            is OfferLoadBinding -> binding.root.setOnClickListener(listener)
            is OfferHintBinding -> binding.picCountContainer.setOnClickListener(listener)
        }
    }
}
