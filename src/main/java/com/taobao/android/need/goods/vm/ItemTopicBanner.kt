/*
 * Builds a display model for a topic banner from an answer tile. It joins brand and extra text
 * into a name, and location and brand into a region label. The tag price becomes a yen string
 * whose symbol is drawn smaller. The data class only holds values; all shaping happens in the
 * companion extension, which callers invoke on a tile that may be null.
 */
package com.taobao.android.need.goods.vm

import android.text.SpannableString
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import com.taobao.android.need.basic.utils.ParseUtils
import com.taobao.need.acds.answer.dto.AnswerTileDTO
import java.io.Serializable

data class ItemTopicBanner(
        val picUrl: String?,
        val name: String?,
        val regionPicUrl: String?,
        val region: String?,
        val price: CharSequence?,
        val bpuId: Long?,
        val picId: Long?,
        val answerId: Long?,
        val userId: Long?,
        val itemId: Long?,
        val blockId: Long?,
        val isTrip: Boolean?
    ) : Serializable {
    companion object {
        /**
         * The receiver may be null; every field is then null except name (""), region ("") and
         * price ("").
         */
        fun AnswerTileDTO?.toItemTopicBanner(): ItemTopicBanner {
            val path = this?.path
            // A null brand or extendText is left out of the name.
            val spanTitle = "${this?.tagInfo?.brand ?: ""} ${this?.extendText ?: ""}".trim()
            val regionPicUrl = this?.tagInfo?.locationPic
            val region = "${this?.tagInfo?.location ?: ""} · ${this?.tagInfo?.brand ?: ""}".trim()//{地区} · {品牌}
            // 去掉地区或品牌为空时两端多余的 ·
            val regionString = region.trim { it == '·' }
            // An empty or null price yields a plain "" rather than a span. Otherwise, for example,
            // price "12.5" becomes "￥12.5" with only the first character, the ￥, scaled to 70%
            // size.
            val price = if (TextUtils.isEmpty(this?.tagInfo?.price)) {
                ""
            } else {
                SpannableString("￥${this?.tagInfo?.price}").also {
                    it.setSpan(RelativeSizeSpan(0.7f), 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            // This factory never sets blockId or isTrip, so they stay null.
            return ItemTopicBanner(
                path,
                spanTitle,
                regionPicUrl,
                regionString,
                price,
                ParseUtils.parseLong(this?.bpuId),
                this?.picId,
                this?.answerId,
                this?.userId,
                this?.itemInfo?.nid,
                null,
                null)
        }
    }
}
