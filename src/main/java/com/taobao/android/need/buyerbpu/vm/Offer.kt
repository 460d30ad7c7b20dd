/*
 * Converts a possibly null SKU transfer object into a serializable offer; null input gives the
 * fallback label, zero count and null price.
 */
package com.taobao.android.need.buyerbpu.vm

import com.taobao.need.acds.item.dto.PublishSkuDTO
import java.io.Serializable

data class Offer(
    val norm: String?,
    val count: Int,
    val price: String?
): Serializable {
    companion object {
        fun convert(dto: PublishSkuDTO?): Offer {
            // Names join with " + ", so an empty or blank result uses the fallback label.
            val norm = dto
                ?.propList
                ?.joinToString(" + ") { it.name }
                ?.takeIf { it.isNotBlank() }
                ?: "统一型号"

            val count = dto?.skuQuantity ?: 0
            val price = dto?.let { String.format("%.2f", it.skuPrice) }

            return Offer(
                norm = norm,
                count = count,
                price = price
            )
        }
    }
}
