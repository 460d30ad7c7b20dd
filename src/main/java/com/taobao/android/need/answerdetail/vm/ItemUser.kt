/*
 * Maps a BaseUserDTO to the user header of an answer: avatar, nick, recommendation time text,
 * first tag, member level, observable follow and two-way flags, and whether it is the logged-in
 * account.
 */
package com.taobao.android.need.answerdetail.vm

import android.databinding.ObservableBoolean
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.utils.ParseUtils
import com.taobao.android.need.basic.widget.RichTagView
import com.taobao.android.need.member.widget.MemberLevelImageView
import com.taobao.login4android.Login
import com.taobao.need.acds.dto.BaseUserDTO
import java.io.Serializable

/**
 * 处理视图上各样的数据
 */
data class ItemUser(val avatar: String?,
                    val nick: String?,
                    val desc: String?,
                    val tag: RichTagView.Tag?,
                    val level: Int,
                    val isFollow: ObservableBoolean,
                    val isTwoWay: ObservableBoolean,
                    val isMyself: Boolean,
                    val userId: Long?) : Serializable {
    companion object {
        fun fromUserDto(dto: BaseUserDTO?, timestamp: Long?): ItemUser {
            // The tag comes only from the first smallTowerList entry and is null when that list is
            // missing or empty. The level falls back to MemberLevelImageView.defaultLevel() when
            // absent, and desc is null without a timestamp. isMyself compares the DTO id with
            // Login.getUserId() parsed through ParseUtils.parseLong.
            return ItemUser(
                    dto?.userIcon,
                    dto?.userNick,
                    timestamp?.let { NeedUtils.timeStamp(it, "推荐了") },
                    if ((dto?.smallTowerList?.size ?: 0) > 0) RichTagView.Tag.convertToBlackTag(dto!!.smallTowerList[0]) else null,
                    dto?.bigTowerDTO?.level?.toInt() ?: MemberLevelImageView.defaultLevel(),
                    ObservableBoolean(dto?.isFollowed ?: false),
                    ObservableBoolean(dto?.isTwoway ?: false),
                    dto?.userId == ParseUtils.parseLong(Login.getUserId()),
                    dto?.userId
            )
        }
    }
}
