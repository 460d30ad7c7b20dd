/*
 * Builds a serializable row model for a fans or following list from a BaseUserDTO through the
 * fromUserDto factory. The factory settles display values up front: whether the row is the
 * logged-in user, a fallback description, an optional tag and a level. Follow state sits in
 * ObservableBoolean fields, so data-bound views see changes without the row being replaced.
 */
package com.taobao.android.need.fansfollowing.fansfollowinglist.vm

import android.databinding.ObservableBoolean
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.ParseUtils
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.widget.RichTagView
import com.taobao.android.need.member.widget.MemberLevelImageView
import com.taobao.login4android.Login
import com.taobao.need.acds.dto.BaseUserDTO
import java.io.Serializable

data class ItemFansFollow(
    val userId: Long,
    val isMyself: Boolean,
    val avatar: String?,
    val nick: String?,
    val desc: CharSequence?,
    val tagInfo: RichTagView.Tag?,
    val location: String?,
    val isFollowed: ObservableBoolean,
    val isTwoWay: ObservableBoolean,
    val level: Int
) : Serializable {
    companion object {
        fun fromUserDto(dto: BaseUserDTO): ItemFansFollow {
            return ItemFansFollow(
                    userId = dto.userId,
                    isMyself = dto.userId == ParseUtils.parseLong(Login.getUserId()),
                    avatar = dto.userIcon,
                    nick = dto.userNick.trim(),
                    desc = if (dto.desc == null || dto.desc.isBlank()) {
                        // Reached only when desc is null or blank. If an address exists, that null
                        // or blank desc is still passed through unchanged.
                        if (dto.address == null || dto.address.isBlank()) {
                            // Gray placeholder when neither a description nor an address is set
                            SpannableString("这家伙很懒").apply {
                                // The span end of 5 matches the placeholder's character count, so
                                // the whole text is gray.
                                setSpan(ForegroundColorSpan(NeedUtils.getColor(R.color.need_color_gray_99)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                        } else {
                            dto.desc
                        }
                    } else {
                        dto.desc
                    },
                    tagInfo = if (dto.smallTowerList?.size ?: 0 > 0) {
                        RichTagView.Tag.convertToBlackTag(dto.smallTowerList[0])
                    } else {
                        null
                    },
                    location = dto.address,
                    isFollowed = ObservableBoolean(dto.isFollowed),
                    isTwoWay = ObservableBoolean(dto.isTwoway),
                    level = (dto.bigTowerDTO?.level ?: MemberLevelImageView.defaultLevel())
            )
        }
    }
}
