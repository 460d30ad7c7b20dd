/*
 * Builds a display model for one timed activity item from a nullable DTO, using null-safe chains
 * so that a null DTO or null nested fields still produce a model. The countdown flag and calendar
 * dates come from the three timestamps, and the region text joins location and brand. Both prices
 * become styled spannables prefixed with ￥, and the title is split onto two lines.
 */
package com.taobao.android.need.goods.vm

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import com.taobao.need.acds.activity.dto.ActivityItemDTO
import java.io.Serializable
import java.util.Date

data class ItemTodayAct(
        val isCdVisible: Boolean, //是否倒数中
        val dateList: List<Date>?, //日历
        val desc: String?,
        val regionPicUrl: String?,
        val region: String?, //商品区域信息
        val currentPrice: CharSequence?, //现价
        val rawPrice: CharSequence?, //原价
        val picUrl: String?, //商品图片
        val tips: String?, //商品标题
        val actionUrl: String?, //跳转链接
) : Serializable {
    companion object {
        /**
         * A null dto yields isCdVisible false, an empty dateList, empty price and region strings,
         * tips of just "\n", and null for the other fields.
         */
        fun fromDto(dto: ActivityItemDTO?): ItemTodayAct {
            val currentTime = dto?.currentTime
            val startTime = dto?.startTime
            val endTime = dto?.endTime

            // The countdown shows only when all three timestamps exist, and dateList uses the same
            // test, so it is either empty or exactly [current, start, end] in that order.
            val isCdVisible = currentTime != null && startTime != null && endTime != null
            val dateList = if (currentTime != null && startTime != null && endTime != null) {
                listOf(currentTime, startTime, endTime)
            } else {
                emptyList()
            }
            val desc = dto?.item?.extendText

            val regionPicUrl = dto?.item?.tagInfo?.locationPic
            // 去掉首尾空白后再去掉首尾的分隔点
            val region =
                    ((dto?.item?.tagInfo?.location ?: "") + " · " + (dto?.item?.tagInfo?.brand ?: ""))
                            .trim().trim('·')
            // A null or empty price gives a plain empty string; otherwise only index 0, the ￥
            // sign, shrinks to 70%, e.g. "19.9" becomes "￥19.9" with a smaller ￥.
            val currentPrice = if (TextUtils.isEmpty(dto?.item?.tagInfo?.price)) "" else {
                val price = dto?.item?.tagInfo?.price
                val spannable = SpannableString("￥${price}").apply {
                    setSpan(RelativeSizeSpan(0.7f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                spannable
            }
            // The strike runs from 0 to the full length, so the ￥ sign is crossed out along with
            // the digits.
            val rawPrice = if (TextUtils.isEmpty(dto?.item?.tagInfo?.originPrice)) "" else {
                val originPrice = dto?.item?.tagInfo?.originPrice
                val spannable = SpannableString("￥${originPrice}").apply {
                    setSpan(StrikethroughSpan(), 0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                spannable
            }
            val picUrl = dto?.item?.path
            // The newline goes at the integer midpoint, e.g. "ABCDE" (length 5) becomes "AB\nCDE",
            // and a null title gives "\n".
            val tips = StringBuilder(dto?.title ?: "").insert((dto?.title?.length ?: 0) / 2, "\n")
                        .toString()

            val actionUrl = dto?.actionUrl

            return ItemTodayAct(
                    isCdVisible = isCdVisible,
                    dateList = dateList,
                    desc = desc,
                    regionPicUrl = regionPicUrl,
                    region = region,
                    currentPrice = currentPrice,
                    rawPrice = rawPrice,
                    picUrl = picUrl,
                    tips = tips,
                    actionUrl = actionUrl,
            )
        }
    }
}
