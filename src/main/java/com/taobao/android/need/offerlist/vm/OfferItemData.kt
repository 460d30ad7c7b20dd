/*
 * Builds the display model for one offer row from a MaishouTaskDTO. create first derives a revert
 * flag, then formats the ask count, price and inventory. It resolves the row type and its
 * reference time from the task status, and from those picks the price color, the time text and its
 * color before attaching forum data.
 */
package com.taobao.android.need.offerlist.vm

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import com.taobao.android.need.NeedApplication
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.need.acds.dto.MaishouTaskDTO
import java.io.Serializable

data class OfferItemData(
        val type: OfferItemType,
        val picUrl: String?,
        val des: String,
        val price: CharSequence,
        val priceColor: Int,
        val askCnt: String,
        val inventory: CharSequence,
        private val time: Long?,
        val timeStamp: String,
        val timeStampColor: Int,
        val bpuForumData: BpuForumData
) : Serializable {

    /**
     * These codes are compared with the task's numeric type in create to pick the row type.
     */
    enum class OfferItemType(val type: Int) {
        WAIT(1),
        FINISH(2),
        CANCEL(3),
        INVALID(4)
    }

    companion object OfferItemFactory{

        /**
         * 将 MaishouTaskDTO 转换为列表项数据
         */
        fun create(input: MaishouTaskDTO): OfferItemData {
            val picUrl = input.bpu?.path
            val des = input.bpu?.tagInfo?.name ?: ""
            // A cancelled task with neither price nor item id is treated as reverted. It shows the
            // reverted tip in place of a price and blanks both the inventory and the time text.
            val isRevert = (input.price == null && input.itemId == null && input.type == OfferItemType.CANCEL.type)
            // A null bpu counts as not qiugou, so the plain offer count string is used.
            val askCnt = if (input.bpu?.isQiugou == true) {
                NeedApplication.sApplication.getString(R.string.require_offer_qiugou_cnt, input.qiugouCnt)
            } else {
                NeedApplication.sApplication.getString(R.string.require_offer_cnt, input.qiugouCnt)
            }
            val price: CharSequence = if (input.price != null) {
                SpannableString("￥ ${input.price}").apply {
                    setSpan(StyleSpan(Typeface.BOLD), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            } else if (isRevert) {
                SpannableString(NeedUtils.getString(R.string.tip_offer_reverted)).apply {
                    setSpan(StyleSpan(Typeface.NORMAL), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            } else {
                ""
            }
            val inventory: CharSequence = if (isRevert) {
                ""
            } else if (input.inventory == null || input.inventory == 0) {
                SpannableString(NeedUtils.getString(R.string.offer_store_cnt_empty)).apply {
                    val color = NeedUtils.getColor(R.color.need_color_red_ef)
                    setSpan(ForegroundColorSpan(color), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            } else {
                SpannableString(NeedApplication.sApplication.getString(R.string.offer_store_cnt, input.inventory))
            }
            // 按任务状态确定类型及对应时间
            val (type, time) = when {
                input.type == OfferItemType.FINISH.type -> {
                    OfferItemType.FINISH to input.gmtExpire?.time
                }
                input.type == OfferItemType.CANCEL.type -> {
                    OfferItemType.CANCEL to input.gmtExpire?.time
                }
                input.type == OfferItemType.INVALID.type -> {
                    OfferItemType.INVALID to null
                }
                else -> OfferItemType.WAIT to input.gmtCreate?.time
            }

            val priceColor: Int = if (type == OfferItemType.CANCEL) {
                NeedUtils.getColor(R.color.need_color_gray_c0)
            } else {
                NeedUtils.getColor(R.color.need_color_yellow)
            }
            val timeStamp: String = if (isRevert) {
                ""
            } else if (type == OfferItemType.FINISH || type == OfferItemType.CANCEL) {
                NeedUtils.valuableStamp(time)
            } else {
                if (time != null) NeedUtils.timeStamp(time) ?: "" else ""
            }

            // 颜色逻辑：时间距当前不超过一天则为红色，否则为灰色
            val timeStampColor: Int = if (NeedUtils.MINUTES_OF_DAY.times(60).times(1000).toLong() >= (time ?: Long.MAX_VALUE) - System.currentTimeMillis()) {
                NeedUtils.getColor(R.color.need_color_red_ef)
            } else {
                NeedUtils.getColor(R.color.need_color_gray_99)
            }
            val forumData = BpuForumData.fromMaishouTask(input)
            return OfferItemData(
                    type,
                    picUrl,
                    des,
                    price,
                    priceColor,
                    askCnt,
                    inventory,
                    time,
                    timeStamp,
                    timeStampColor,
                    forumData
            )
        }
    }

}
