/*
 * Collects from a NewNeedMsgDTO the IDs and link a message row needs to act on: sender, related
 * need, answer, bpu, record and action URL. Every value is read through safe calls, so a null DTO
 * or a missing relation leaves that field null instead of throwing.
 */
package com.taobao.android.need.msg.secondary.vm

import com.taobao.android.need.basic.utils.ParseUtils
import com.taobao.android.need.basic.utils.TagViewUtils
import com.taobao.need.acds.dto.NewNeedMsgDTO
import java.io.Serializable

data class ItemBizParam(
        val userId: Long?,
        val needId: Long?,
        val needUserId: Long?,
        val needTitle: String?,

        val needAnswerId: Long?,
        val needAnswerUserId: Long?,

        val bpuId: Long?,
        val bpuPicId: Long?,
        val bpuAnswerId: Long?,
        val bpuUserId: Long?,

        val bpuRecordId: Long?,

        val actionUrl: String?,

        val notInvoke: Boolean
) : Serializable {
    companion object Factory {
        /**
         * needTitle is derived by TagViewUtils.getBriefString from the need's keyword JSON, bpuId
         * goes through ParseUtils.parseLong, and notInvoke is true only when the content is
         * flagged deleted, so null or unflagged messages give false.
         */
        fun fromMessage(dto: NewNeedMsgDTO?) = ItemBizParam(
                userId = dto?.sender?.userId,
                needId = dto?.relateNeed?.needId,
                needUserId = dto?.relateNeed?.userId,
                needTitle = TagViewUtils.getBriefString(dto?.relateNeed?.keyWordsJson, true),

                needAnswerId = dto?.relateAnswer?.replyId,
                needAnswerUserId = dto?.relateAnswer?.userId,

                bpuId = ParseUtils.parseLong(dto?.relateBpu?.bpuId),
                bpuPicId = dto?.relateBpu?.picId,
                bpuAnswerId = dto?.relateBpu?.answerId,
                bpuUserId = dto?.relateBpu?.userId,

                bpuRecordId = dto?.relateRecord?.recordId,

                actionUrl = dto?.actionUrl,

                notInvoke = dto?.isContentDeleted == true)
    }
}
