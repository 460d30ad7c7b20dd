/*
 * Flattens an answer tile DTO into the display fields of an info cell, tolerating a missing DTO or
 * tag info.
 */
package com.taobao.android.need.buyerbpu.vm

import com.taobao.need.acds.answer.dto.AnswerTileDTO

import java.io.Serializable

data class Info(val pic: String?,
                val pics: List<String>?,
                val title: String?,
                val locationPic: String?,
                val locationAndBrand: String?,
                val category: String?) : Serializable {
    companion object {
        /**
         * A null dto or tagInfo leaves every field null except locationAndBrand, which becomes
         * empty. Location A and brand B give "A | B". With both missing, " | " trims to "|" and
         * then to "".
         */
        fun fromAnswerTile(dto: AnswerTileDTO?): Info {
            val tagInfo = dto?.tagInfo
            return Info(pic = dto?.path,
                    pics = dto?.pathList,
                    title = tagInfo?.name,
                    locationPic = tagInfo?.locationPic,
                    locationAndBrand = ((tagInfo?.location ?: "") + " | " + (tagInfo?.brand ?: ""))
                            .trim()
                            .trim('|'),
                    category = tagInfo?.category)
        }
    }
}
