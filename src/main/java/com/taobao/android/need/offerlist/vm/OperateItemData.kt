/*
 * Builds a serializable view model of up to three operate images and a caption text from a
 * BpuReport.
 */
package com.taobao.android.need.offerlist.vm

import java.io.Serializable
import kotlin.math.min

data class OperateItemData(val img1: String?,
                           val img2: String?,
                           val img3: String?,
                           val text: String?) : Serializable {

    companion object {
        fun fromBpuReport(input: BrandDiscoverDTO.BpuReport): OperateItemData {
            // Slots that are never written stay null, so a report with two operate entries fills
            // only img1 and img2, and an empty or null list leaves all three images null.
            val result = arrayOfNulls<String>(3)
            val operateList = input.operateList
            // at most three operate pictures are shown
            val loopSize = min(operateList?.size ?: 0, 3)
            (0 until loopSize).forEach {
                // A null entry or a missing operateDetail leaves that slot null instead of moving
                // later images forward.
                result[it] = input.operateList?.getOrNull(it)?.operateDetail?.mainPic
            }
            return OperateItemData(
                    img1 = result.getOrNull(0),
                    img2 = result.getOrNull(1),
                    img3 = result.getOrNull(2),
                    text = input.operateText)
        }
    }
}
