/*
 * Holds banner image and action URLs as parallel lists built from BannerDTOs, so index i of both
 * lists comes from one DTO; a null input gives two nulls.
 */
package com.taobao.android.need.goods.vm

import com.taobao.need.acds.dto.BannerDTO
import java.io.Serializable

data class ItemGoodsBanner(
    val picList: List<String>?,
    val actionList: List<String>?
) : Serializable {

    companion object {
        fun fromBannerDtos(list: List<BannerDTO>?): ItemGoodsBanner {
            return ItemGoodsBanner(
                list?.map { it.picUrl },
                list?.map { it.actionUrl }
            )
        }
    }
}
