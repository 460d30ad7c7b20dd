/*
 * Holds the editable tag fields of one answer, brand, name, region and category, plus an
 * observable cover flag, and builds them from an answer tile's tag info.
 */
package com.taobao.android.need.answer.data

import android.databinding.ObservableBoolean

import com.taobao.need.acds.answer.dto.AnswerTileDTO

import java.io.Serializable

data class AnswerFillInfoData(
    var isCover: ObservableBoolean,
    var brand: String?,
    var name: String?,
    var region: String?,
    var category: String?
) : Serializable {
    companion object {
        fun fromAnswerTile(dto: AnswerTileDTO): AnswerFillInfoData {
            return AnswerFillInfoData(
                isCover = ObservableBoolean(false),
                brand = dto.tagInfo?.brand,
                name = dto.tagInfo?.name,
                region = dto.tagInfo?.location,
                category = dto.tagInfo?.category
            )
        }
    }
}
