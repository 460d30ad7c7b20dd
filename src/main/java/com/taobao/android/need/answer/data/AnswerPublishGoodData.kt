package com.taobao.android.need.answer.data

import com.taobao.need.acds.answer.dto.AnswerTileDTO

import java.io.Serializable

data class AnswerPublishGoodData(
    val imgUrlList: List<String>?,
    val content: String?,
    val brandRegion: String?,
    val name: String?
) : Serializable {
    companion object {
        fun fromAnswerTile(dto: AnswerTileDTO?): AnswerPublishGoodData {
            // Brand and location are joined by three spaces, e.g. "A" and "B" give "A   B"; a null
            // side is left out.
            return AnswerPublishGoodData(
                imgUrlList = dto?.pathList,
                content = dto?.content,
                brandRegion = "${dto?.tagInfo?.brand ?: ""}   ${dto?.tagInfo?.location ?: ""}".trim(),
                name = dto?.tagInfo?.name
            )
        }
    }
}
