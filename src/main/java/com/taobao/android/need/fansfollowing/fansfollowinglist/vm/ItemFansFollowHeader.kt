/*
 * Describes which list-header sections to show and which tip text to use. forValueType chooses
 * these from a value type.
 */
package com.taobao.android.need.fansfollowing.fansfollowinglist.vm

import com.taobao.android.need.fansfollowing.FansFollowActivity
import java.io.Serializable

data class ItemFansFollowHeader(
    val isRmdVisible: Boolean?,
    val isNewFriendsVisible: Boolean?,
    val isContactsVisible: Boolean?,
    val tip: String?
) : Serializable {
    companion object {
        fun forValueType(valueType: Int): ItemFansFollowHeader {
            // Only VALUE_TYPE_RMD_TO_FOLLOW shows the recommendation section with a tip. Every
            // other value type hides all three sections and gets an empty tip. The visibility
            // fields are nullable, but this factory always sets them.
            return if (valueType == FansFollowActivity.VALUE_TYPE_RMD_TO_FOLLOW) {
                ItemFansFollowHeader(
                    isRmdVisible = true,
                    isNewFriendsVisible = false,
                    isContactsVisible = false,
                    tip = "推荐关注"
                )
            } else {
                ItemFansFollowHeader(
                    isRmdVisible = false,
                    isNewFriendsVisible = false,
                    isContactsVisible = false,
                    tip = ""
                )
            }
        }
    }
}
