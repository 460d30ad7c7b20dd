/*
 * Builds a serializable model of one grid cell from an AnswerTileDTO. fromAnswerTile flattens the
 * DTO's nested tag and item info into flat nullable fields. It also styles the price as a spanned
 * string and gathers the tile's identifiers into a BpuInvokeData. When the model goes through Java
 * serialization, writeReplace stands in for it and swaps a non-serializable price for its plain
 * text.
 */
package com.taobao.android.need.basic.vm

import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import com.taobao.android.need.NeedApplication
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.ParseUtils
import com.taobao.need.acds.answer.dto.AnswerTileDTO
import java.io.Serializable

/**
 * Every display field is nullable because any part of the tile may be absent. price is a
 * CharSequence so it can carry styling spans, and invoke is the one required non-null member.
 */
data class BpuGridItemData(
        val imgUrl: String?,
        val imgUrls: List<String>?,
        val itemId: Long?,
        val content: String?,
        val name: String?,
        val brand: String?,
        val region: String?,
        val category: String?,
        val price: CharSequence?,
        val isPriceVisible: Boolean = true,
        val hasBought: Boolean = false,
        val invoke: BpuInvokeData
) : Serializable{
        /**
         * A spanned price is not Serializable, so the item is written with the price as its plain
         * text.
         */
        private fun writeReplace(): Any = if (price == null || price is Serializable) this else copy(price = price.toString())

        companion object{
                // A null dto is accepted: every mapped field becomes null, hasBought becomes false
                // and price falls back to the no-price text. isPriceVisible is only stored and
                // does not change the price text.
                fun fromAnswerTile(dto: AnswerTileDTO?, isPriceVisible: Boolean) : BpuGridItemData {
                        // Currency sign and suffix are shrunk; a missing or blank price shows the no-price text
                        val price = dto?.tagInfo?.price?.takeIf { it.isNotBlank() }?.let {
                                // For a price of "99" the text is "￥ 99 起", which has length 6, so
                                // the two spans below cover index 0 and index 5.
                                SpannableString("￥ $it 起").apply {
                                        setSpan(RelativeSizeSpan(0.7f), 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
                                        setSpan(RelativeSizeSpan(0.7f), length - 1, length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
                                }
                        } ?: NeedApplication.sApplication.getString(R.string.no_price)

                        return BpuGridItemData(
                                imgUrl = dto?.path,
                                imgUrls = dto?.pathList,
                                itemId = dto?.itemInfo?.nid,
                                content = dto?.content,
                                name = dto?.tagInfo?.name,
                                brand = dto?.tagInfo?.brand,
                                region = dto?.tagInfo?.location,
                                category = dto?.tagInfo?.category,
                                isPriceVisible = isPriceVisible,
                                price = price,
                                hasBought = dto?.isBuy ?: false,
                                invoke = BpuInvokeData(
                                        bpuId = ParseUtils.parseLong(dto?.bpuId),
                                        picId = dto?.picId,
                                        answerId = dto?.answerId,
                                        userId = dto?.userId
                                )
                        )
                }
        }
}
