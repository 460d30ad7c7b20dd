/*
 * Turns a possibly null buyer item plus its caller-given index into a serializable row of spec
 * label and price text.
 */
package com.taobao.android.need.buyerbpu.vm

import com.taobao.need.acds.item.dto.BuyerItemDTO
import java.io.Serializable

data class OtherBuyerOffer(
    val index: Int,
    val norm: String?,
    val price: String?
) : Serializable {

    companion object {
        fun convert(index: Int, dto: BuyerItemDTO?): OtherBuyerOffer {
            // Property values join with spaces in map iteration order, and a blank result uses the
            // fallback label.
            val norm = dto
                ?.propertyMap
                ?.toList()
                ?.joinToString(" ") { it.second }
                ?.takeIf { it.isNotBlank() }
                ?: "统一型号"
            return OtherBuyerOffer(
                index = index,
                norm = norm,
                price = dto?.price?.let { String.format("￥%.2f", it) }
            )
        }
    }
}
