/*
 * Builds a serializable view model for a recommended item from either an answer card or an answer
 * tile DTO. Both factories read the DTO through safe calls, leaving a field null when its source
 * is missing. A card takes most picture details from its first picture and adds owner and like
 * data. A tile carries no owner or like data.
 */
package com.taobao.android.need.goods.vm

import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import com.taobao.android.need.basic.utils.ParseUtils
import com.taobao.android.need.basic.utils.getLikeCntString
import com.taobao.need.acds.answer.dto.AnswerCardDTO
import com.taobao.need.acds.answer.dto.AnswerTileDTO
import java.io.Serializable

/**
 * The like count and liked flag are observable holders, so bound views can update them in place
 * without building a new item.
 */
data class ItemRmd(
    val isPriceVisible: Boolean,
    val isRegionVisible: Boolean,
    val name: String?,
    val picUrl: String?,
    val regionPicUrl: String?,
    val region: String?,
    val desc: String?,
    val avatarUrl: String?,
    val username: String?,
    val cnt: ObservableField<String>?,
    val price: CharSequence?,
    val actionUrl: String?,
    val needId: Long?,
    val bpuId: Long?,
    val picId: Long?,
    val answerId: Long?,
    val answerUserId: Long?,
    val userId: Long?,
    val itemId: Long?,
    val blockId: Long?,
    val isTrip: Boolean?,
    val isLiked: ObservableBoolean?
) : Serializable {
  companion object {
    /**
     * Price is built here but marked hidden. The region joins location and brand with " · ", then
     * trims spaces and dots. With both empty, " · " trims to an empty string.
     */
    fun fromAnswerCard(dto: AnswerCardDTO?): ItemRmd {
      return ItemRmd(
          isPriceVisible = false,
          isRegionVisible = !TextUtils.isEmpty(dto?.pics?.get(0)?.tagInfo?.location),
          name = dto?.pics?.get(0)?.tagInfo?.name,
          picUrl = dto?.pics?.get(0)?.path,
          regionPicUrl = dto?.pics?.get(0)?.tagInfo?.locationPic,
          region = "${dto?.pics?.get(0)?.tagInfo?.location ?: ""} · ${dto?.pics?.get(0)?.tagInfo?.brand ?: ""}".trim().trim('·'),
          desc = dto?.pics?.get(0)?.content,
          avatarUrl = dto?.owner?.userIcon,
          username = dto?.owner?.userNick,
          cnt = ObservableField<String>(getLikeCntString(dto?.likeCount)),
          // the currency sign is drawn smaller than the amount
          price = SpannableString("\uffe5${dto?.pics?.get(0)?.tagInfo?.price}").apply {
            // The span covers index 0 to 1, which is only the prefixed currency sign, at 70% of
            // the text size. The exclusive flags keep text inserted at either edge from taking the
            // span.
            setSpan(RelativeSizeSpan(.7f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
          },
          actionUrl = dto?.actionUrl,
          needId = dto?.needId,
          bpuId = ParseUtils.parseLong(dto?.pics?.get(0)?.bpuId),
          picId = dto?.pics?.get(0)?.picId,
          answerId = dto?.replyId,
          answerUserId = dto?.userId,
          userId = dto?.pics?.get(0)?.userId,
          itemId = dto?.pics?.get(0)?.itemInfo?.nid,
          blockId = null,
          isTrip = null,
          isLiked = ObservableBoolean(dto?.isLiked ?: false)
      )
    }

    /**
     * Price is marked visible here, and owner, action URL and like fields stay null.
     */
    fun fromAnswerTile(dto: AnswerTileDTO?): ItemRmd {
      // When the tag price is empty, price becomes an empty string, so no bare currency sign is
      // shown.
      return ItemRmd(
          isPriceVisible = true,
          isRegionVisible = !TextUtils.isEmpty(dto?.tagInfo?.location),
          name = dto?.extendText,
          picUrl = dto?.path,
          regionPicUrl = dto?.tagInfo?.locationPic,
          region = dto?.tagInfo?.location,
          desc = "${dto?.tagInfo?.brand ?: ""} ${dto?.tagInfo?.name ?: ""}".trim(),
          avatarUrl = null,
          username = null,
          cnt = null,
          price = if (TextUtils.isEmpty(dto?.tagInfo?.price))
            ""
          else
            SpannableString("\uffe5${dto?.tagInfo?.price}").apply {
              // This scales the currency sign to 70%, the same as the card path.
              setSpan(RelativeSizeSpan(.7f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            },
          actionUrl = null,
          needId = dto?.needId,
          bpuId = ParseUtils.parseLong(dto?.bpuId),
          picId = dto?.picId,
          answerId = dto?.answerId,
          answerUserId = null,
          userId = dto?.userId,
          itemId = dto?.itemInfo?.nid,
          blockId = null,
          isTrip = null,
          isLiked = null
      )
    }
  }
}
