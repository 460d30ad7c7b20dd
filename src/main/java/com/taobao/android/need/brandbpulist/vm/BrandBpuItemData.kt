/*
 * Turns a BrandBpuDTO.BpuReportItem into a serializable list item holding a picture URL, a
 * description, a styled corner label and forum data. create reads nested DTO fields through safe
 * calls, so a missing level yields null. It tries a price label first and falls back to a label
 * with the price-request count and sales count only when there is no price.
 */
package com.taobao.android.need.brandbpulist.vm

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.offerlist.vm.BpuForumData
import java.io.Serializable

/**
 *
 * @property picUrl 图片 url
 * @property des 描述
 * @property subScript 角标
 */
data class BrandBpuItemData(
        val picUrl: String?,
        val des: String?,
        val subScript: Spannable?, // 角标 eg: ￥ 1111 or 求报价 10 人 销量 100 件
        val forumData: BpuForumData?,
) : Serializable {

    companion object BrandBpuItemFactory{
        /**
         * Returns null only when there is no price, which is how create knows to switch labels.
         * For "99" the result is "我的报价 ￥ 99", with only the "￥ 99" part yellow and 16dp, because
         * true makes AbsoluteSizeSpan use device-independent pixels.
         */
        private fun buildPriceSpan(s: String?): Spannable?{
            if (s == null) return null
            val ssb = SpannableStringBuilder("我的报价 ")
            val ss = SpannableString("￥ $s")
            ss.setSpan(ForegroundColorSpan(NeedUtils.getColor(R.color.need_color_yellow)), 0, ss.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            ss.setSpan(AbsoluteSizeSpan(16, true), 0, ss.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            ssb.append(ss)
            return ssb
        }

        /**
         * Never returns null. For (3, 0) it builds "求报价 3 人    销量 0 件" and colors only the two
         * numbers yellow.
         */
        private fun buildCountSpan(count1: Int, count2: Int): Spannable{
            val ssb = SpannableStringBuilder()
            val ss = SpannableString(count1.toString())
            ss.setSpan(ForegroundColorSpan(NeedUtils.getColor(R.color.need_color_yellow)), 0, ss.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            val ss2 = SpannableString(count2.toString())
            ss2.setSpan(ForegroundColorSpan(NeedUtils.getColor(R.color.need_color_yellow)), 0, ss2.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            ssb.append("求报价 ")
                    .append(ss)
                    .append(" 人    销量 ")
                    .append(ss2)
                    .append(" 件")
            return ssb
        }

        /**
         * 点垮Item实体做转换
         */
        fun create(input: BrandBpuDTO.BpuReportItem): BrandBpuItemData{
            val picUrl = input.bpuDetail?.mainPic
            val des = input.bpuDetail?.showTitle
            val price = input.recordDetail?.itemDetail?.price

            var subScript = buildPriceSpan(price)

            if (subScript == null) {
                // A missing count object or count field shows as 0, so the fallback label is
                // always complete.
                val count1 = input.bpuRelateCnt?.askPriceCnt ?: 0
                val count2 = input.bpuRelateCnt?.soleCnt ?: 0
                subScript = buildCountSpan(count1, count2)
            }

            val forumData = BpuForumData(input.bpuId, null, null, null, null, false)
            return BrandBpuItemData(picUrl, des, subScript, forumData)
        }
    }
}
