/*
 * Serializable view data built from an answer tile's picture paths and its tag's name, location
 * picture, location and brand.
 */
package com.taobao.android.need.bpu.vm

import com.taobao.need.acds.answer.dto.AnswerTileDTO
import java.io.Serializable

data class ItemMain(
        val pics: List<String>?, val title: String?, val locationPic: String?, val locationAndBrand: String?) : Serializable {
    companion object {
        /**
         * A null tile gives null fields; when location and brand are both missing, " · " trims to
         * "·" and then to an empty string.
         */
        fun fromAnswerTile(item: AnswerTileDTO?): ItemMain =
                ItemMain(item?.pathList ?: null, item?.tagInfo?.name ?: null, item?.tagInfo?.locationPic ?: null,
                        ((item?.tagInfo?.location ?: "") + " \u00b7 " + (item?.tagInfo?.brand ?: "")).trim().trim('\u00b7'))
    }
}
