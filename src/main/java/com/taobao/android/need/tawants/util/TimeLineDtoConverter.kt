/*
 * Fills an existing AllTimeLineDTO in place with a NeedDTO and the fixed reason
 * "waiting_questions", returning that same instance; the object exposes the extension as a plain
 * function.
 */
package com.taobao.android.need.tawants.util

import com.taobao.need.acds.dto.AllTimeLineDTO
import com.taobao.need.acds.dto.NeedDTO

const val REASON_WAITING_QUESTIONS = "waiting_questions"
fun AllTimeLineDTO.convertToAllTimeLineDTO(dto: NeedDTO): AllTimeLineDTO {
    this.need = dto
    this.reason = REASON_WAITING_QUESTIONS
    return this
}

object TimeLineDtoConverter {
    fun convertToAllTimeLineDTO(target: AllTimeLineDTO, dto: NeedDTO): AllTimeLineDTO = target.convertToAllTimeLineDTO(dto)
}
