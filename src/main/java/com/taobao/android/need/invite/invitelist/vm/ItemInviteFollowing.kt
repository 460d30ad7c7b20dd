/*
 * Builds the view model for a followed user in the invite list from a possibly null user DTO. The
 * checked flag is observable and starts false.
 */
package com.taobao.android.need.invite.invitelist.vm

import android.databinding.ObservableBoolean

import com.taobao.android.need.basic.widget.RichTagView
import com.taobao.android.need.member.widget.MemberLevelImageView
import com.taobao.need.acds.dto.BaseUserDTO

import java.io.Serializable

data class ItemInviteFollowing(
  var isChecked: ObservableBoolean = ObservableBoolean(false),
  val avatar: String?,
  val username: String?,
  val tagInfoList: List<RichTagView.Tag>?,
  val userId: Long?,
  val level: Int
): Serializable {
  companion object {
    fun fromUserDto(dto: BaseUserDTO?): ItemInviteFollowing {
      val tagList = mutableListOf<RichTagView.Tag>()
      // A null DTO or a null tag list yields an empty, non-null tag list.
      dto?.smallTowerList?.forEach {
        tagList.add(RichTagView.Tag.convertToBlackTag(it))
      }

      return ItemInviteFollowing(
        ObservableBoolean(false),
        dto?.userIcon,
        dto?.userNick,
        tagList,
        dto?.userId,
        dto?.bigTowerDTO?.level?.toInt() ?: MemberLevelImageView.defaultLevel()
      )
    }
  }
}
