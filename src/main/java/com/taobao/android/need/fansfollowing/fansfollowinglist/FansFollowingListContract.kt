/*
 * Declares the fans/following screen's view and presenter roles on top of the generic list
 * contract. The view opens the recommended list and homepages and forwards follow toggles. The
 * presenter performs the follow-relation update.
 */
package com.taobao.android.need.fansfollowing.fansfollowinglist

import com.taobao.android.need.basic.listcomponent.ListContract
import com.taobao.android.need.fansfollowing.fansfollowinglist.vm.FansFollowingItemData
import com.taobao.need.acds.response.NeedUserResponse

interface FansFollowingListContract {
    interface View : ListContract.View<FansFollowingItemData, NeedUserResponse> {
        // 推荐关注列表
        fun showRmdFollow()
        // 个人主页
        fun showHomepage(userId: Long)
        // 关注/取消关注
        fun showFollowRelation(view: android.view.View, data: FansFollowingItemData?)
        fun showFollowState()
    }

    /**
     * The fragment casts its list presenter to this interface to forward follow toggles, so the
     * presenter must implement it.
     */
    interface Presenter : ListContract.Presenter<FansFollowingItemData> {
        // 更新关注关系
        fun uploadFollowRelation(view: android.view.View, data: FansFollowingItemData?)
    }
}
