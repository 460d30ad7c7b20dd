/*
 * Renders the answer detail rows in a list. getLayoutRes picks a layout for each position from the
 * row's type. convertItem then hands the bound layout the part of the row that matches its binding
 * class. setItemClickListener chooses which views in each row send clicks to the shared listener
 * built from elementClick. A new row type needs a branch in all three methods, and its layout must
 * produce the binding class that convertItem and setItemClickListener test for.
 */
package com.taobao.android.need.answerdetail

import android.databinding.ViewDataBinding
import android.view.View
import com.taobao.android.need.R
import com.taobao.android.need.basic.listcomponent.ListAdapter
import com.taobao.android.need.answerdetail.vm.AnswerDetailItemData
import com.taobao.android.need.databinding.AnswerDetailAuctionBinding
import com.taobao.android.need.databinding.AnswerDetailCommentBinding
import com.taobao.android.need.databinding.AnswerDetailComeBinding
import com.taobao.android.need.databinding.ItemAnswerDetailUserBinding
import com.taobao.android.need.databinding.CommentHintBinding
import com.taobao.android.need.databinding.CommentLoadBinding
import com.taobao.android.need.databinding.GoodsRmdBinding
import com.taobao.android.need.databinding.LikersBinding
import com.taobao.android.need.databinding.RmdHintBinding
import com.taobao.android.need.databinding.TagBinding
import com.taobao.statistic.TBS

internal class AnswerDetailAdapter(dataList: ArrayList<AnswerDetailItemData>,
                                   elementClick: (View, pos: Int, data: AnswerDetailItemData?) -> Unit) :
        ListAdapter<AnswerDetailItemData>(dataList, elementClick) {


    /**
     * Each type maps to one layout, and any type not listed falls back to the auction layout. RMD
     * rows reuse the goods recommendation layout, so they bind as GoodsRmdBinding.
     */
    override fun getLayoutRes(position: Int) = when (dataList[position].type) {
        AnswerDetailItemData.ItemDataType.USER -> R.layout.item_answerdetail_user
        AnswerDetailItemData.ItemDataType.AUCTION -> R.layout.item_answerdetail_auction
        AnswerDetailItemData.ItemDataType.TAGS -> R.layout.item_answerdetail_tag
        AnswerDetailItemData.ItemDataType.COME -> R.layout.item_answerdetail_come
        AnswerDetailItemData.ItemDataType.LIKE -> R.layout.item_answerdetail_likers
        AnswerDetailItemData.ItemDataType.COMMENT_HINT -> R.layout.item_answerdetail_comment_hint
        AnswerDetailItemData.ItemDataType.COMMENT -> R.layout.item_answerdetail_comment
        AnswerDetailItemData.ItemDataType.COMMENT_LOAD -> R.layout.item_answerdetail_comment_load
        AnswerDetailItemData.ItemDataType.RMD_HINT -> R.layout.item_answerdetail_rmd_hint
        AnswerDetailItemData.ItemDataType.RMD -> R.layout.item_goods_rmd
        else -> R.layout.item_answerdetail_auction
    }

    /**
     * The binding's class, not the row type, decides which sub-model is returned. A null row, or a
     * binding class not listed here, yields null.
     */
    override fun convertItem(binding: ViewDataBinding, data: AnswerDetailItemData?, position: Int) = when (binding) {
        is ItemAnswerDetailUserBinding -> data?.user
        is AnswerDetailAuctionBinding -> data?.auction
        is TagBinding -> data?.tags
        is AnswerDetailComeBinding -> data?.come
        is LikersBinding -> data?.liker
        is CommentHintBinding -> data?.commentHint
        is AnswerDetailCommentBinding -> data?.comment
        is CommentLoadBinding -> data?.commentLoad
        is RmdHintBinding -> data?.rmdHint
        is GoodsRmdBinding -> {
            // This fires only when the recommendation row is the last row in the list. It fires
            // again on every rebind of that row, for example after scrolling away and back.
            if (position == dataList.size - 1) {
                TBS.Ext.commitEvent("Page_Recommendation", 19999, "Page_Recommendation_Show-Bottom", null, null, "answer_id=${data?.rmd?.answerId}")
            }
            data?.rmd
        }
        else -> null
    }

    /**
     * Comment and recommendation rows attach the same listener to several child views and to the
     * root, so the click handler must tell them apart by the View it receives. Tag and hint rows
     * stay unclickable. Unlisted bindings, such as the come and comment-load rows, take clicks on
     * the root view.
     */
    override fun setItemClickListener(binding: ViewDataBinding, listener: View.OnClickListener) {
        when (binding) {
            is ItemAnswerDetailUserBinding -> {
                // The header view and its follow control both report to one listener.
                binding.headInfoView.setOnClickListener(listener)
                binding.headInfoView.setFollowClickListener(listener)
            }
            is LikersBinding -> binding.icon.setOnClickListener(listener)
            is AnswerDetailCommentBinding -> {
                binding.avatarView.setOnClickListener(listener)
                binding.mineView.setOnClickListener(listener)
                binding.root.setOnClickListener(listener)
            }
            is GoodsRmdBinding -> {
                binding.likeButton.setOnClickListener(listener)
                binding.avatar.setOnClickListener(listener)
                binding.root.setOnClickListener(listener)
            }
            is AnswerDetailAuctionBinding -> binding.auctionView.setOnClickListener(listener)
            is TagBinding, is CommentHintBinding, is RmdHintBinding -> {
            }
            else -> binding.root.setOnClickListener(listener)
        }
    }
}
