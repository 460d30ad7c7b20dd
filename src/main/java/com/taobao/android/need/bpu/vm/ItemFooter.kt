/*
 * Builds footer data from a list of users, keeping only each user's icon, with the count passed
 * through unchanged.
 */
package com.taobao.android.need.bpu.vm

import com.taobao.need.acds.dto.BaseUserDTO
import java.io.Serializable

data class ItemFooter(val avatars: List<String>?,
                      val count: Int?) : Serializable {


    companion object {
        fun create(list: List<BaseUserDTO>?,count: Int?): ItemFooter = ItemFooter(list?.map { it.userIcon },count)

    }

}
