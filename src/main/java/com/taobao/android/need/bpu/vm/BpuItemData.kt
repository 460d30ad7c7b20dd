/*
 * One serializable row model that holds one of seven kinds of content, with the type field saying
 * which slot is filled. Each companion factory sets the matching type and passes null for every
 * other slot, so a reader should check type before reading any field.
 */
package com.taobao.android.need.bpu.vm

import com.taobao.android.need.basic.vm.BpuGridItemData
import com.taobao.need.acds.dto.InterestDTO
import java.io.Serializable

data class BpuItemData(val type: ItemDataType,
                       val main: ItemMain?,
                       val answer: ItemAnswer?,
                       val header: ItemHeader?,
                       val footer: ItemFooter?,
                       val tags: List<InterestDTO>?,
                       val hint: String?,
                       val bpu: BpuGridItemData?) : Serializable {


    enum class ItemDataType {
        MAIN, ANSWER, HEADER, FOOTER, TAG, HINT,BPU
    }

    companion object {
        fun ofMain(input: ItemMain) = BpuItemData(ItemDataType.MAIN, input, null, null, null, null, null, null)
        fun ofAnswer(input: ItemAnswer) = BpuItemData(ItemDataType.ANSWER, null, input, null, null, null, null, null)
        fun ofHeader(input: ItemHeader) = BpuItemData(ItemDataType.HEADER, null, null, input, null, null, null, null)
        fun ofFooter(input: ItemFooter) = BpuItemData(ItemDataType.FOOTER, null, null, null, input, null, null, null)
        /**
         * Unlike the other factories, this one accepts a null list, so a TAG row may carry no tags
         * at all.
         */
        fun ofTags(list: List<InterestDTO>?) = BpuItemData(ItemDataType.TAG, null, null, null, null, list, null, null)
        fun ofHint(input: String) = BpuItemData(ItemDataType.HINT, null, null, null, null, null, input, null)
        fun ofBpu(input: BpuGridItemData) = BpuItemData(ItemDataType.BPU, null, null, null, null, null, null, input)
    }
}
