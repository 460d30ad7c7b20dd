/*
 * Represents one invite-list row as a tagged value: the type field says which of the three
 * payloads is set. The companion factories build each kind with the other two payloads left null.
 */
package com.taobao.android.need.invite.invitelist.vm

import java.io.Serializable

data class InviteItemData (
  val type: ItemDataType,
  val recommend: ItemInviteRecommend?,
  val following: ItemInviteFollowing?,
  val hint: ItemInviteHint?): Serializable {
  enum class ItemDataType {
    RECOMMEND,
    FOLLOWING,
    HINT
  }

  companion object {
    fun ofRecommend(input: ItemInviteRecommend): InviteItemData {
      return InviteItemData(ItemDataType.RECOMMEND, input, null, null)
    }

    fun ofFollowing(input: ItemInviteFollowing): InviteItemData {
      return InviteItemData(ItemDataType.FOLLOWING, null, input, null)
    }

    fun ofHint(input: ItemInviteHint): InviteItemData {
      return InviteItemData(ItemDataType.HINT, null, null, input)
    }
  }
}
