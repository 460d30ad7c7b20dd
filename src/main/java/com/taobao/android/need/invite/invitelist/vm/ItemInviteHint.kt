/*
 * Holds the text and divider visibility for a hint row.
 */
package com.taobao.android.need.invite.invitelist.vm

import java.io.Serializable

data class ItemInviteHint(
  val hint: String?,
  var isLineVisible: Boolean): Serializable
