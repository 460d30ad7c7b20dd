/*
 * Holds one list row, either a header or a user entry, with type showing which nullable field is
 * set; the two factories keep that pairing consistent.
 */
package com.taobao.android.need.fansfollowing.fansfollowinglist.vm

import java.io.Serializable

data class FansFollowingItemData(val type: ItemDataType, val header: ItemFansFollowHeader?, val fansFollow: ItemFansFollow?) : Serializable {

    companion object {
        fun createFromFansFollow(input: ItemFansFollow): FansFollowingItemData = FansFollowingItemData(ItemDataType.FANS_FOLLOW, null, input)

        fun createFromHeader(input: ItemFansFollowHeader): FansFollowingItemData = FansFollowingItemData(ItemDataType.HEADER, input, null)
    }

    enum class ItemDataType() {
        HEADER(),
        FANS_FOLLOW()
    }
}
