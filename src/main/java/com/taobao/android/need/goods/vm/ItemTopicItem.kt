/*
 * Maps an answer tile into a list-item display model. The name is the tile's extra text alone, and
 * the region is shown only as a picture rather than as text. Price gets the same yen formatting as
 * the banner model, with an empty or missing price giving "". The tile's url is carried through as
 * the item's action.
 */
package com.taobao.android.need.goods.vm

import android.text.SpannableString
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import com.taobao.android.need.basic.utils.ParseUtils
import com.taobao.need.acds.answer.dto.AnswerTileDTO
import java.io.Serializable

data class ItemTopicItem(
        val isRegionVisible: Boolean?,
        val picUrl: String?,
        val name: String?,
        val price: CharSequence?,
        val regionPicUrl: String?,
        val bpuId: Long?,
        val picId: Long?,
        val answerId: Long?,
        val userId: Long?,
        val itemId: Long?,
        val blockId: Long?,
        val isTrip: Boolean?,
        val actionUrl: String?
    ) : Serializable {
    companion object {
        fun AnswerTileDTO?.toItemTopicItem(): ItemTopicItem {
            // A null tile or a null or empty locationPic gives false. With an empty string,
            // regionPicUrl still holds "".
            val isRegionVisible: Boolean = !TextUtils.isEmpty(this?.tagInfo?.locationPic)
            val picUrl: String? = this?.path
            val name: String? = this?.extendText
            val price = if (TextUtils.isEmpty(this?.tagInfo?.price)) {
                ""
            } else {
                SpannableString("￥${this?.tagInfo?.price}").also {
                    it.setSpan(RelativeSizeSpan(0.7f), 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            val regionPicUrl: String? = this?.tagInfo?.locationPic
            // blockId and isTrip are always left null here.
            return ItemTopicItem(
                isRegionVisible,
                picUrl,
                name,
                price,
                regionPicUrl,
                ParseUtils.parseLong(this?.bpuId),
                this?.picId,
                this?.answerId,
                this?.userId,
                this?.itemInfo?.nid,
                null,
                null,
                this?.url)
        }
    }
}
