/*
 * Turns a brand entry from a discovery response into a serializable display model for one list
 * row. The factory's create reads logo and name from the optional brand detail, renders the two
 * counters into one styled line, and maps the numeric recommend type onto a label and color held
 * by the private RmdType enum.
 */
package com.taobao.android.need.offerlist.vm

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils
import java.io.Serializable

data class BrandItemData(
    val logo: String?,
    val name: String?,
    val subScript: Spannable,
    val rmdTxt: String?,
    val rmdColor: Int,
    val brandId: Long
) : Serializable {
    companion object BrandItemFactory {
        /**
         * Counts of 10000 and up are shown in W units with one truncated decimal. For example,
         * 12345 gives 1 and digit 2, so "1.2W", while 10500 has digit 0 and gives "1W". Smaller
         * values, negatives included, print as they are.
         */
        private fun formatCount(count: Int): String {
            return if (count >= 10000) {
                val digit = count % 10000 / 1000
                "${count / 10000}${if (digit > 0) ".${digit}W" else "W"}"
            } else {
                "$count"
            }
        }

        /**
         * Each number is colored yellow across its full length and followed by its label, with
         * four spaces between the two halves.
         */
        private fun buildCountText(focusCnt: Int, onlineCnt: Int): Spannable {
            return SpannableStringBuilder().apply {
                this.append(SpannableString(formatCount(focusCnt)).apply {
                    this.setSpan(
                        ForegroundColorSpan(NeedUtils.getColor(R.color.need_color_yellow)),
                        0,
                        length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }).append(" 人关注")
                    .append("    ")
                    .append(SpannableString(formatCount(onlineCnt)).apply {
                        this.setSpan(
                            ForegroundColorSpan(NeedUtils.getColor(R.color.need_color_yellow)),
                            0,
                            length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    })
                    .append(" 人浏览")
            }
        }

        /**
         * Codes are 1-based against declaration order: 1 is RMD_BY_EDITOR, 2 is RMD_TODAY, and
         * anything else yields null, so reordering the enum changes the mapping.
         */
        private fun toRmdType(type: Int): RmdType? {
            return if (type < 1 || type > RmdType.values().size) null
            else return RmdType.values()[type - 1]
        }

        /**
         * Missing brand detail leaves logo and name null, and missing counters count as 0. An
         * unknown recommend type leaves the text null and the color 0.
         */
        fun create(input: BrandDiscoverDTO.BrandItem): BrandItemData {
            val type = toRmdType(input.recommendType)
            return BrandItemData(
                input.brandDetail?.logo,
                input.brandDetail?.name,
                buildCountText(
                    input.brandRelateCnt?.focusCnt ?: 0,
                    input.brandRelateCnt?.onlineCnt ?: 0
                ),
                type?.text,
                type?.color ?: 0,
                input.brandId
            )
        }
    }

    private enum class RmdType(
        val color: Int,
        val text: String
    ) {
        RMD_BY_EDITOR(
            NeedUtils.getColor(R.color.need_color_purple_6c),
            NeedUtils.getString(R.string.tip_rmd_by_editor)
        ),
        RMD_TODAY(NeedUtils.getColor(R.color.need_color_red_ef), NeedUtils.getString(R.string.tip_rmd_today))
    }
}
