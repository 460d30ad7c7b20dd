/*
 * Turns a detail response into the bottom-bar state: the item status, the negative and positive
 * button labels, and the qiugou flag. A when on maishouItemStatus picks the two labels, and a null
 * label leaves that action without text. A null response or status falls through to the else
 * branch. It is then stored as status 4 with isQiuGou false.
 */
package com.taobao.android.need.buyerbpu.vm

import com.taobao.need.acds.answer.response.SellerBpuDetailResponse

import java.io.Serializable

/**
 * Base info
 */
data class BBBaseData constructor(
        val status: Int,
        val negative: String?,
        val positive: String?,
        val isQiuGou: Boolean?)
    : Serializable {
    companion object {

        fun fromResponse(response: SellerBpuDetailResponse?): BBBaseData {
            val status = response?.maishouItemStatus



            val negativeHint : String?
            val positiveHint : String?
            when(status) {
                1 -> {
                    negativeHint = "无法报价"
                    positiveHint = "立即报价"
                }
                2 -> {
                    // Example: status 2 with isQiugou null gives null != true, so both labels are
                    // set; only an explicit true clears them.
                    negativeHint = if (response?.bpu?.isQiugou != true) "撤销报价" else null
                    positiveHint = if (response?.bpu?.isQiugou != true) "修改报价" else null
                }
                3 -> {
                    negativeHint = null
                    positiveHint = "重新报价"
                }
                else -> {
                    negativeHint = null
                    positiveHint = "立即报价"
                }
            }
            // The else branch also covers a null status, which is stored here as 4.
            return BBBaseData(response?.maishouItemStatus ?: 4,
                    negativeHint, positiveHint, response?.bpu?.isQiugou ?: false)
        }
    }
}
