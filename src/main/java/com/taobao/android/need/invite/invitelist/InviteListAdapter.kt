/*
 * Renders invite rows of three kinds on top of ListAdapter. Each item's type picks the layout. The
 * generated binding class then picks which part of InviteItemData is bound: recommend, following
 * or hint. Only recommend and following rows get click listeners, on both the row and its avatar.
 * Layout choice and binding choice must stay in step, since convertItem decides by binding class
 * rather than by type.
 */
package com.taobao.android.need.invite.invitelist

import android.databinding.ViewDataBinding
import android.view.View
import com.taobao.android.need.R
import com.taobao.android.need.basic.listcomponent.ListAdapter
import com.taobao.android.need.databinding.ItemInviteFollowingBinding
import com.taobao.android.need.databinding.ItemInviteRecommendBinding
import com.taobao.android.need.invite.invitelist.vm.InviteItemData
import com.taobao.android.need.invite.invitelist.vm.InviteItemData.ItemDataType

class InviteListAdapter(dataList: ArrayList<InviteItemData>, elementClick: (View, Int, InviteItemData?) -> Unit)
        : ListAdapter<InviteItemData>(
        dataList,
        elementClick
) {

    override fun getLayoutRes(position: Int): Int {
        // Any type other than RECOMMEND or FOLLOWING falls through to the hint layout.
        return when (dataList[position].type) {
            ItemDataType.RECOMMEND -> R.layout.item_invite_recommend
            ItemDataType.FOLLOWING -> R.layout.item_invite_following
            else -> R.layout.item_invite_hint
        }
    }

    override fun convertItem(binding: ViewDataBinding, data: InviteItemData?, position: Int): Any? {
        return if(binding is ItemInviteRecommendBinding) {
            data?.recommend
        } else if (binding is ItemInviteFollowingBinding) {
            data?.following
        } else {
            data?.hint
        }
    }

    /**
     * The same listener is set on the row and its avatar; hint rows get none here.
     */
    override fun setItemClickListener(binding: ViewDataBinding, listener: View.OnClickListener) {
        if(binding is ItemInviteRecommendBinding) {
            binding.root.setOnClickListener(listener)
            binding.avatar.setOnClickListener(listener)
        } else if(binding is ItemInviteFollowingBinding) {
            binding.root.setOnClickListener(listener)
            binding.avatar.setOnClickListener(listener)
        }
    }

}
