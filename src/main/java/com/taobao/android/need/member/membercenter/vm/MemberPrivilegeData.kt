/*
 * Holds the display fields of one member privilege, built from a PrivilegeDTO and marked
 * Serializable.
 */
package com.taobao.android.need.member.membercenter.vm

import com.taobao.need.acds.dto.PrivilegeDTO
import java.io.Serializable

data class MemberPrivilegeData(
    val name: String?,
    val desc: String?,
    val baseIcon: String?,
    val level: Int?,
    val jumpUrl: String?,
    val isLineVisible: Boolean?) : Serializable {

    companion object {
        /**
         * A null dto gives null for every field except isLineVisible, which is passed through as
         * given; the DTO's startLevel becomes level.
         */
        fun create(dto: PrivilegeDTO?, isLineVisible: Boolean?): MemberPrivilegeData {
            return MemberPrivilegeData(
                dto?.name,
                dto?.description,
                dto?.baseIconUrl,
                dto?.startLevel,
                dto?.privilegeClickUrl,
                isLineVisible
            )
        }
    }
}
