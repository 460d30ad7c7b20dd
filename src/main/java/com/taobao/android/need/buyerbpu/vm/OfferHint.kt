/*
 * Summarizes a possibly null buyer item as serializable hint data: expiry time value, picture list
 * with its count, and offer count.
 */
package com.taobao.android.need.buyerbpu.vm

import com.taobao.need.acds.item.dto.BuyerItemDTO
import java.io.Serializable

data class OfferHint(
    val expire: Long?,
    val picCount: Int,
    val pics: List<String>?,
    val offerCount: Int
) : Serializable {

    companion object {
        fun convert(dto: BuyerItemDTO?): OfferHint {
            // Missing SKUs count as one offer, and missing pictures count as zero.
            return OfferHint(
                expire = dto?.gmtExpired?.time,
                picCount = dto?.pics?.size ?: 0,
                pics = dto?.pics,
                offerCount = dto?.skus?.size ?: 1
            )
        }
    }
}
