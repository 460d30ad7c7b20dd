/*
 * Adapts a list of GoodsItemData to data-bound rows by filling three ListAdapter hooks.
 * getLayoutRes picks a layout from the item's type, convertItem hands each binding the part of the
 * item that its row shows, and setItemClickListener wires the shared click listener onto the
 * tappable views of some rows. convertItem and setItemClickListener choose by binding class, not
 * by item type, so each layout chosen here must inflate to the binding class handled below.
 */
package com.taobao.android.need.goods

import android.databinding.ViewDataBinding
import android.view.View
import com.taobao.android.need.R
import com.taobao.android.need.basic.listcomponent.ListAdapter
import com.taobao.android.need.databinding.GoodsActivityBannerBinding
import com.taobao.android.need.databinding.GoodsBannerBinding
import com.taobao.android.need.databinding.GoodsHintBinding
import com.taobao.android.need.databinding.GoodsRmdBinding
import com.taobao.android.need.databinding.ItemGoodsSuperActivityBinding
import com.taobao.android.need.databinding.ItemGoodsTodayActivityBinding
import com.taobao.android.need.databinding.ItemGoodsTopicBannerBinding
import com.taobao.android.need.databinding.ItemGoodsTopicBinding
import com.taobao.android.need.goods.vm.GoodsItemData
import com.taobao.android.need.goods.vm.GoodsItemData.ItemDataType.*

class GoodsListAdapter(dataList: ArrayList<GoodsItemData>, elementClick: (View, Int, GoodsItemData) -> Unit) :
    ListAdapter<GoodsItemData>(dataList, elementClick) {

    // Any type not listed falls back to the hint layout. GoodsSpanSizeLookup compares view types
    // against R.layout.item_goods_rmd, so the rmd layout id here must stay in step with that
    // lookup.
    override fun getLayoutRes(position: Int): Int {
        return when (dataList[position].type) {
            BANNER -> R.layout.item_goods_banner
            ACTIVITY_BANNER -> R.layout.item_goods_activity_banner
            TOPIC -> R.layout.item_goods_topic
            RMD -> R.layout.item_goods_rmd
            HINT -> R.layout.item_goods_hint
            TOPIC_BANNER -> R.layout.item_goods_topic_banner
            TODAY_ACT -> R.layout.item_goods_today_activity
            SUPER_ACT -> R.layout.item_goods_super_activity
            else -> R.layout.item_goods_hint
        }
    }

    // For example, a GoodsRmdBinding receives data.rmd; a null item or an unhandled binding class
    // yields null.
    override fun convertItem(binding: ViewDataBinding, data: GoodsItemData?, position: Int): Any? {
        return when (binding) {
            is GoodsBannerBinding -> data?.banner
            is GoodsActivityBannerBinding -> data?.activityBanner
            is ItemGoodsTopicBinding -> data?.topic
            is GoodsRmdBinding -> data?.rmd
            is GoodsHintBinding -> data?.hint
            is ItemGoodsTopicBannerBinding -> data?.topicBanner
            is ItemGoodsTodayActivityBinding -> data?.todayAct
            is ItemGoodsSuperActivityBinding -> data?.superAct
            else -> null
        }
    }

    // Banner, activity banner and hint rows get no listener, so taps on them are not reported.
    override fun setItemClickListener(binding: ViewDataBinding, listener: View.OnClickListener) {
        when (binding) {
            is ItemGoodsTopicBinding -> {
                binding.topicPicLayout.setOnClickListener(listener)
            }
            is GoodsRmdBinding -> {
                // All three views share one listener, so it must tell them apart by the clicked
                // view.
                binding.rmdContainer.setOnClickListener(listener)
                binding.likeButton.setOnClickListener(listener)
                binding.avatar.setOnClickListener(listener)
            }
            is ItemGoodsTopicBannerBinding -> {
                binding.root.setOnClickListener(listener)
            }
            is ItemGoodsTodayActivityBinding -> {
                binding.root.setOnClickListener(listener)
            }
            is ItemGoodsSuperActivityBinding -> {
                // The left and right halves are separate targets with the same listener.
                binding.rlActLeft.setOnClickListener(listener)
                binding.rlActRight.setOnClickListener(listener)
            }
        }
    }
}
