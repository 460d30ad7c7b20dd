/*
 * Builds a topic message's display data. Subtype 0 shows a single picture and any other subtype
 * shows a list, with the time formatted for display.
 */
package com.taobao.android.need.msg.secondary.vm

import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.need.acds.dto.NewNeedMsgDTO

import java.io.Serializable

data class ItemTopic(
    val pic: String?,
    val pics: List<String>,
    val desc: String?,
    val time: String?
) : Serializable {

    companion object {
        fun fromDto(dto: NewNeedMsgDTO?): ItemTopic {
            // With subType 0, pic takes msgPic and pics is empty. Any other subType, including a
            // null dto, leaves pic null and uses msgPics or an empty list.
            return ItemTopic(
                pic = if (dto?.subType == 0) dto?.msgPic else null,
                pics = if (dto?.subType == 0) listOf() else dto?.msgPics ?: listOf(),
                desc = dto?.msgContent,
                time = dto?.time?.let { NeedUtils.timeStamp(it.toLong()) }
            )
        }
    }
}
