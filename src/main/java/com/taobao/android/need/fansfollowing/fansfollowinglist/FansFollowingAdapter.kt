/*
 * Chooses a row layout for each list item, binds either its fans-follow data or its header data,
 * and wires clicks for both row kinds. The type of the generated binding, not the item, decides
 * what gets bound and which views receive the click listener.
 */
package com.taobao.android.need.fansfollowing.fansfollowinglist

import android.databinding.ViewDataBinding
import android.view.View

import com.taobao.android.need.R
import com.taobao.android.need.basic.listcomponent.ListAdapter
import com.taobao.android.need.databinding.FansFollowHeaderBinding
import com.taobao.android.need.databinding.ItemFansFollowBinding
import com.taobao.android.need.fansfollowing.fansfollowinglist.vm.FansFollowingItemData

import java.util.ArrayList

class FansFollowingAdapter(dataList: ArrayList<FansFollowingItemData>, elementClick: (view: View, itemPos: Int, data: FansFollowingItemData?) -> Unit)
: ListAdapter<FansFollowingItemData>(dataList, elementClick) {
    /**
     * Header items get the header layout. Follow items, and any other type, get the regular follow
     * row.
     */
    override fun getLayoutRes(position: Int): Int {
        return when (dataList[position].type) {
            FansFollowingItemData.ItemDataType.HEADER -> R.layout.item_fans_follow_header
            FansFollowingItemData.ItemDataType.FANS_FOLLOW -> R.layout.item_fans_follow
            else -> R.layout.item_fans_follow
        }
    }

    /**
     * A null item binds null whichever binding type it is. Any unknown binding falls back to the
     * fans-follow data.
     */
    override fun convertItem(binding: ViewDataBinding, data: FansFollowingItemData?, position: Int): Any? {
        return when (binding) {
            is ItemFansFollowBinding -> data?.fansFollow
            is FansFollowHeaderBinding -> data?.header
            else -> data?.fansFollow
        }
    }

    override fun setItemClickListener(binding: ViewDataBinding, listener: View.OnClickListener) {
        when (binding) {
            is ItemFansFollowBinding -> {
                binding.root.setOnClickListener(listener)
                // The whole row and its follow text share one listener. The View passed to onClick
                // is the only way to tell the two apart.
                binding.followText.setOnClickListener(listener)
            }
            is FansFollowHeaderBinding -> {
                binding.rootLayout.setOnClickListener(listener)
            }
        }
    }
}
