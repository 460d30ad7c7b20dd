/*
 * Binds the secondary message list by choosing a layout for each item from its bizType and giving
 * each binding the matching part of ItemSecondary. Layout choice and binding conversion are two
 * separate type switches. A new message type therefore needs a case in getLayoutRes and in
 * convertItem. If it has tappable avatar or nick views, it also needs one in setItemClickListener.
 * Every extra view wired here reports to the single listener passed in, the same one the base
 * ListAdapter wires in super.
 */
package com.taobao.android.need.msg.secondary

import android.databinding.ViewDataBinding
import android.view.View
import com.taobao.android.need.R
import com.taobao.android.need.basic.listcomponent.ListAdapter
import com.taobao.android.need.databinding.ItemMsgAnswerBinding
import com.taobao.android.need.databinding.ItemMsgBegBinding
import com.taobao.android.need.databinding.ItemMsgCommentBinding
import com.taobao.android.need.databinding.ItemMsgFollowBinding
import com.taobao.android.need.databinding.ItemMsgInviteBinding
import com.taobao.android.need.databinding.ItemMsgOfferBinding
import com.taobao.android.need.databinding.ItemSayBinding
import com.taobao.android.need.databinding.ItemTopicBinding
import com.taobao.android.need.databinding.ItemUsefulBinding
import com.taobao.android.need.databinding.ItemWantBinding
import com.taobao.android.need.msg.main.vm.MessageType
import com.taobao.android.need.msg.secondary.vm.ItemSecondary
import java.util.ArrayList

class MsgSecondaryAdapter(dataList: ArrayList<ItemSecondary>,
                          elementClick: (View, Int, ItemSecondary) -> Unit)
    : ListAdapter<ItemSecondary>(dataList, elementClick) {

    /**
     * Reads the bizType of the item at position. Any type without its own case falls back to the
     * answer layout.
     */
    override fun getLayoutRes(position: Int): Int {
        val type = dataList[position].bizType

        return when (type) {
            MessageType.INVITE // 邀答
            -> R.layout.item_msg_invite

            MessageType.ANSWER // 回答
            -> R.layout.item_msg_answer

            MessageType.COMMENT // 点评
            -> R.layout.item_msg_comment
            MessageType.USEFUL // 有用
            -> R.layout.item_msg_useful

            MessageType.FOLLOW // 关注
            -> R.layout.item_msg_follow
            MessageType.WANT // 想要
            -> R.layout.item_msg_want
            MessageType.OFFER
            -> R.layout.item_msg_offer
            MessageType.BEG
            -> R.layout.item_msg_beg
            MessageType.SAY // 说说
            -> R.layout.item_msg_say

            MessageType.TOPIC
            -> R.layout.item_msg_topic

            else
            -> R.layout.item_msg_answer
        }
    }

    /**
     * Returns the part of the item that the given binding displays; for example, an
     * ItemMsgFollowBinding gets the follow field. A null item, or a binding type with no case,
     * yields null.
     */
    override fun convertItem(binding: ViewDataBinding, data: ItemSecondary?, position: Int) = data?.run {
        when (binding) {
            is ItemMsgInviteBinding -> invite
            is ItemMsgAnswerBinding -> answer
            is ItemMsgCommentBinding -> comment
            is ItemUsefulBinding -> useful
            is ItemMsgFollowBinding -> follow
            is ItemWantBinding -> want
            is ItemMsgOfferBinding -> offer
            is ItemMsgBegBinding -> beg
            is ItemSayBinding -> say
            is ItemTopicBinding -> topic
            else -> null
        }
    }

    /**
     * Keeps the base wiring from super, then attaches the same listener to the avatar or icon view
     * and the nickname view of most types, so those views report clicks too.
     */
    override fun setItemClickListener(binding: ViewDataBinding, listener: View.OnClickListener) {
        super.setItemClickListener(binding, listener)
        binding.run {
            // Follow items wire only followText, and the say, topic and beg bindings get nothing
            // beyond what super sets up.
            when (this) {
                is ItemMsgInviteBinding -> {
                    avatar.setOnClickListener(listener)
                    nickText.setOnClickListener(listener)
                }

                is ItemMsgAnswerBinding -> {
                    avatar.setOnClickListener(listener)
                    nick.setOnClickListener(listener)
                }

                is ItemMsgCommentBinding -> {
                    avatar.setOnClickListener(listener)
                    nick.setOnClickListener(listener)
                }

                is ItemUsefulBinding -> {
                    iconImage.setOnClickListener(listener)
                    nickText.setOnClickListener(listener)
                }

                is ItemMsgFollowBinding -> followText.setOnClickListener(listener)

                is ItemWantBinding -> {
                    iconImage.setOnClickListener(listener)
                    nickText.setOnClickListener(listener)
                }

                is ItemMsgOfferBinding -> {
                    avatar.setOnClickListener(listener)
                    nickText.setOnClickListener(listener)
                }
            }
        }
    }
}
