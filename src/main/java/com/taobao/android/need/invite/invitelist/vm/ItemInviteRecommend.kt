/*
 * Builds the view model for a recommended user in the invite list from a possibly null user DTO.
 * It mirrors the following item but adds a description line formatted from app resources.
 */
package com.taobao.android.need.invite.invitelist.vm

import android.databinding.ObservableBoolean

import com.taobao.android.need.NeedApplication
import com.taobao.android.need.R
import com.taobao.android.need.basic.widget.RichTagView
import com.taobao.android.need.member.widget.MemberLevelImageView
import com.taobao.need.acds.dto.BaseUserDTO

import java.io.Serializable

data class ItemInviteRecommend(
  var isChecked: ObservableBoolean = ObservableBoolean(false),
  val avatar: String?,
  val username: String?,
  val tagInfoList: List<RichTagView.Tag>?,
  val desc: String?,
  val userId: Long?,
  val level: Int
): Serializable {
  companion object {
    fun fromUserDto(dto: BaseUserDTO?): ItemInviteRecommend {
      val tagList = mutableListOf<RichTagView.Tag>()
      dto?.smallTowerList?.forEach {
        tagList.add(RichTagView.Tag.convertToBlackTag(it))
      }

      return ItemInviteRecommend(
        ObservableBoolean(false),
        dto?.userIcon,
        dto?.userNick,
        tagList,
        NeedApplication.sApplication.resources.getString(
          R.string.invite_rmd_account_desc,
          dto?.replyCount,
          dto?.likeGetCount
        ),
        dto?.userId,
        dto?.bigTowerDTO?.level?.toInt() ?: MemberLevelImageView.defaultLevel()
      )
    }
  }
}
