/*
 * Turns a StoreMatchingDTO.BpuItem into a serializable list-row model with image, title, a colored
 * quote and sales caption, converted similar items, a fold flag, and a BpuForumData holding only
 * the bpu id. fromBpuItem is the entry point. It calls buildSubScript for the caption and
 * StoreSimilarItemData.fromSimilarItem for each child item.
 */
package com.taobao.android.need.offerlist.vm

import android.databinding.ObservableBoolean
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils
import java.io.Serializable

data class StoreItemData(val picUrl: String?,
                         val des: String,
                         val subScript: Spannable,
                         val similarList: List<StoreSimilarItemData>?,
                         val fold: ObservableBoolean,
                         val bpuForumData: BpuForumData) : Serializable {

    companion object {
        /**
         * Only the two numbers receive the yellow span, and each span covers its whole digit
         * string; e.g. questNum 3 and sellCount 12 give "求报价 3 人    销量 12 件" with 3 and 12
         * colored.
         */
        private fun buildSubScript(questNum: Int, sellCount: Int): Spannable {
            return SpannableStringBuilder().apply {
                append("求报价 ")
                append(SpannableString(questNum.toString()).apply {
                    // The exclusive end keeps the label text appended right after the number from
                    // taking on the color.
                    setSpan(ForegroundColorSpan(NeedUtils.getColor(R.color.need_color_yellow)), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                })
                append(" 人    销量 ")
                append(SpannableString(sellCount.toString()).apply {
                    setSpan(ForegroundColorSpan(NeedUtils.getColor(R.color.need_color_yellow)), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                })
                append(" 件")
            }
        }

        /**
         * Null entries in itemList are dropped before mapping, but a null itemList stays null
         * instead of becoming an empty list. Every new row starts unfolded.
         */
        fun fromBpuItem(input: StoreMatchingDTO.BpuItem): StoreItemData {
            return StoreItemData(
                    picUrl = input.bpuDetail?.mainPic,
                    des = input.bpuDetail?.showTitle ?: "",
                    subScript = buildSubScript(input.questNum, input.sellCount),
                    similarList = input.itemList?.filterNotNull()?.map { StoreSimilarItemData.fromSimilarItem(it) },
                    fold = ObservableBoolean(false),
                    bpuForumData = BpuForumData(
                            bpuId = input.bpuId,
                            picId = null,
                            answerId = null,
                            userId = null,
                            itemId = null,
                            isGlobalOffer = false
                    )
            )
        }
    }
}
