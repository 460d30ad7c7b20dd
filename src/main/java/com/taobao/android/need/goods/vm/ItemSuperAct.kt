/*
 * Builds a serializable display model for a two-sided activity card by merging two DTOs: the base
 * item supplies the left picture, mark, title, subtitle and left action, while the live item
 * supplies the countdown dates, description, region, prices, right picture, right tips and right
 * action. Both DTOs are read null-safely, so either may be null and its fields come out null.
 */
package com.taobao.android.need.goods.vm

import android.text.SpannableString
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import com.taobao.need.acds.activity.dto.ActivityItemDTO
import java.io.Serializable
import java.util.Date

data class ItemSuperAct constructor(
        val isCdVisible: Boolean,
        val dateList:List<Date>?,//0当前，1start，2end
        val desc:String?,
        val regionPicUrl: String?,
        val region: String?,
        val currentPrice: CharSequence?,
        val rawPrice: CharSequence?,
        val picLeftUrl: String?,
        val picRightUrl: String?,
        val tipsLeft: String?,
        val tipsRight: String?,
        val title: String?,
        val subTitle: String?,
        val actionLeftUrl: String?,
        val actionRightUrl: String?) : Serializable {

    companion object {
        fun create(base: ActivityItemDTO?,live: ActivityItemDTO?): ItemSuperAct {
            // The countdown is visible only when all three live times are present; otherwise
            // dateList is an empty list rather than null.
            val isCdVisible = (live?.currentTime != null && live?.startTime != null && live?.endTime != null)
            val dateList = if(isCdVisible){
                listOf(live?.currentTime!!, live?.startTime!!, live?.endTime!!)
            }else{
                emptyList<Date>()
            }
            val desc = live?.item?.extendText
            val regionPicUrl: String? = live?.item?.tagInfo?.locationPic
            // Example: location "A" with no brand gives "A · ", which trims to "A ·" and then to
            // "A"; with neither value, " · " reduces to "".
            val region = "${live?.item?.tagInfo?.location ?: ""} · ${live?.item?.tagInfo?.brand ?: ""}".trim().trim('·')
            val price = live?.item?.tagInfo?.price
            // A null or empty price yields an empty string instead of null.
            val currentPrice = if (TextUtils.isEmpty(price)) {
                ""
            } else {
                val spanString = SpannableString("￥$price")
                // Only the currency sign at index 0 is shrunk to 70% size.
                spanString.setSpan(RelativeSizeSpan(0.7f), 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
                spanString
            }

            val originPrice = live?.item?.tagInfo?.originPrice
            val rawPrice = if (TextUtils.isEmpty(originPrice)) {
                ""
            } else {
                val spanString = SpannableString("￥$originPrice")
                // The strikethrough covers the whole string, currency sign included.
                spanString.setSpan(StrikethroughSpan(), 0, spanString.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
                spanString
            }

            val picLeftUrl = base?.pic
            val picRightUrl = live?.pic
            val tipsLeft = base?.mark
            val tipsRight = live?.title
            val title = base?.title
            val subTitle = base?.subtitle
            val actionLeftUrl = base?.actionUrl
            val actionRightUrl = live?.actionUrl
            return ItemSuperAct(isCdVisible,dateList,desc,regionPicUrl, region, currentPrice, rawPrice, picLeftUrl, picRightUrl, tipsLeft, tipsRight, title, subTitle, actionLeftUrl, actionRightUrl)
        }
    }
}
