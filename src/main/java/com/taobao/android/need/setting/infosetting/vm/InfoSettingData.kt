/*
 * Builds the read-only profile values for the info setting screen, either from the logged-in
 * session or from a user DTO, with the same rules for both sources. Avatar and both nicknames pass
 * through as they are, possibly null, while a blank address or signature is replaced with a
 * localized placeholder. Being Serializable, an instance can be put into an Intent or Bundle as an
 * extra.
 */
package com.taobao.android.need.setting.infosetting.vm

import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.utils.UserSession
import com.taobao.need.acds.dto.BaseUserDTO
import java.io.Serializable

data class InfoSettingData(
    val avatar: String?,
    val nickname: String?,
    val location: String?,
    val signature: String?,
    val tbNickname: String?
) : Serializable {
    companion object {
        fun fromCurrentUser(): InfoSettingData {
            return InfoSettingData(
                UserSession.userIcon,
                UserSession.userNick,
                if (UserSession.address.isNullOrBlank()) {
                    NeedUtils.getString(R.string.unknown)
                } else {
                    UserSession.address
                },
                if (UserSession.desc.isNullOrBlank()) {
                    NeedUtils.getString(R.string.nothing_at_all)
                } else {
                    UserSession.desc
                },
                UserSession.taobaoNick
            )
        }

        fun fromUserDto(dto: BaseUserDTO): InfoSettingData {
            return InfoSettingData(
                dto.userIcon,
                dto.userNick,
                if (dto.address.isNullOrBlank()) {
                    NeedUtils.getString(R.string.unknown)
                } else {
                    dto.address
                },
                if (dto.desc.isNullOrBlank()) {
                    NeedUtils.getString(R.string.nothing_at_all)
                } else {
                    dto.desc
                },
                dto.taobaoNick
            )
        }
    }
}
