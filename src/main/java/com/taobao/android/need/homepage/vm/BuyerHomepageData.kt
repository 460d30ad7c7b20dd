/*
 * Builds the buyer homepage header model from a user DTO. Each count is formatted into its string
 * resource and the count part is colored yellow with a span. The buyer flag falls back to false
 * when there is no DTO.
 */
package com.taobao.android.need.homepage.vm

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.need.acds.dto.BaseUserDTO

data class BuyerHomepageData(
        val isBuyer: Boolean = false,
        val toOfferCnt: CharSequence?,
        val offeredCnt: CharSequence
) {
    companion object {
        fun fromDto(dto: BaseUserDTO?): BuyerHomepageData {
            // Each count is padded with one space on each side; a null dto or null count becomes
            // the text null here.
            val toOfferStr = " ${dto?.toOfferCnt} "
            val offeredStr = " ${dto?.offeredCnt} "
            val isBuyer = dto?.isMaishou ?: false

            val toOffer = NeedUtils.getString(R.string.to_offer_cnt, toOfferStr)
            val ssToOffer = SpannableString(toOffer)
            val cl1 = NeedUtils.getColor(R.color.need_color_yellow)
            val span1 = ForegroundColorSpan(cl1)
            // Coloring starts at index 3 and covers the padded count, so the resource text must
            // put the count there; e.g. a count of 12 gives " 12 ", length 4, so characters 3 to 7
            // turn yellow.
            ssToOffer.setSpan(span1, 3, 3 + toOfferStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            val offered = NeedUtils.getString(R.string.offered_cnt, offeredStr)
            val ssOffered = SpannableString(offered)
            val cl2 = NeedUtils.getColor(R.color.need_color_yellow)
            val span2 = ForegroundColorSpan(cl2)
            ssOffered.setSpan(span2, 3, 3 + offeredStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            return BuyerHomepageData(isBuyer, ssToOffer, ssOffered)
        }
    }
}
