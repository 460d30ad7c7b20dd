/*
 * Builds the rows of a fans or following list from FansFollowingListBiz's user DTOs and reacts to
 * taps on those rows. When the list is the logged-in user's own following list, a
 * recommend-to-follow header is placed in front once per load, and reload clears that flag. Taps
 * are routed by view id to the contract view. uploadFollowRelation flips the follow state before
 * the request is sent and hands a FollowRelationCallback to the biz, which settles that state when
 * the request returns.
 */
package com.taobao.android.need.fansfollowing.fansfollowinglist

import android.view.View
import com.taobao.android.need.R
import com.taobao.android.need.basic.listcomponent.AbstractListPresenter
import com.taobao.android.need.basic.listcomponent.ListBiz
import com.taobao.android.need.basic.utils.ParseUtils
import com.taobao.android.need.fansfollowing.FansFollowActivity
import com.taobao.android.need.fansfollowing.fansfollowinglist.vm.FansFollowingItemData
import com.taobao.android.need.fansfollowing.fansfollowinglist.vm.ItemFansFollow
import com.taobao.android.need.fansfollowing.fansfollowinglist.vm.ItemFansFollowHeader
import com.taobao.login4android.Login
import com.taobao.need.acds.response.NeedUserResponse
import com.taobao.statistic.CT
import com.taobao.statistic.TBS
import java.io.Serializable

/**
 * Turns the FansFollowingListBiz items into list rows and handles taps on a row's follow
 * button, body and header.
 */
class FansFollowingListPresenter(biz: FansFollowingListBiz, view: FansFollowingListContract.View) : AbstractListPresenter<FansFollowingItemData, NeedUserResponse, FansFollowingListBiz, FansFollowingListContract.View>(biz, view), FansFollowingListContract.Presenter {

    /**
     * Ensures the header is added only on the first buildItems call after construction or after
     * reload; later calls just map biz.items.
     */
    private var hasLoadedRecommend = false

    override fun extractItems(biz: FansFollowingListBiz): List<FansFollowingItemData>? {
        return buildItems(biz)
    }

    override fun elementClick(view: View, position: Int, data: FansFollowingItemData?) {
        handleViewClick(view, position, data)
    }

    fun handleViewClick(view: View, position: Int, data: FansFollowingItemData?) {
        when (view.id) {
            R.id.tv_has_followed -> {
                this.view.showFollowRelation(view, data)
                // Click events are logged only when the list was opened from an answer detail,
                // tagged with that answer id and the row's user id.
                if (biz.getType() == FansFollowActivity.VALUE_TYPE_FROM_ANSWER_DETAIL) {
                    TBS.Ctrl.ctrlClicked(
                        CT.Button, "FollowRecommendAccount", "answer_id=" + biz.request.answerId, "user_id=" + data?.fansFollow?.userId
                    )
                }
            }
            R.id.rl_parent -> {
                // A null row, a null fansFollow or a userId of 0 all count as 0, so nothing is
                // opened.
                if ((data?.fansFollow?.userId ?: 0L) != 0L) {
                    this.view.showHomepage(data?.fansFollow?.userId ?: 0)
                    if (biz.getType() == FansFollowActivity.VALUE_TYPE_FROM_ANSWER_DETAIL) {
                        TBS.Ctrl.ctrlClicked(
                            CT.Button, "RecommendAccount", "answer_id=" + biz.request.answerId, "user_id=" + data?.fansFollow?.userId
                        )
                    }
                }
            }
            R.id.fl_header -> {
                // A null header or a null flag counts as false, so the header only responds when
                // recommendations are visible.
                if (data?.header?.isRmdVisible ?: false) {
                    this.view.showRmdFollow()
                }
            }
        }
    }

    override fun uploadFollowRelation(view: View, data: FansFollowingItemData?) {
        // The FollowRelationCallback turns clicks back on after either an error or a response, so
        // a second toggle can't start while this request is pending.
        view.isClickable = false
        data?.fansFollow?.isFollowed?.set(!(data?.fansFollow?.isFollowed?.get() ?: false))
        data?.fansFollow?.isTwoWay?.set(false)
        val callback = FollowRelationCallback(data, view)
        // Passes the negation of the value just set, which is the state before the tap; for
        // example, a followed row becomes false and true is sent.
        biz.updateFollowRelation(!(data?.fansFollow?.isFollowed?.get() ?: false), data?.fansFollow?.userId ?: 0, callback)
    }

    fun buildItems(biz: FansFollowingListBiz): List<FansFollowingItemData>? {
        // The logged-in user's own following list starts with a recommendation header, added once per load
        if (!hasLoadedRecommend
            && biz.getType() == FansFollowActivity.VALUE_TYPE_FOLLOWING
            && biz.request?.userId == ParseUtils.parseLong(Login.getUserId())
        ) {
            val list: List<FansFollowingItemData> = mutableListOf<FansFollowingItemData>().also {
                it.add(FansFollowingItemData.createFromHeader(ItemFansFollowHeader.forValueType(FansFollowActivity.VALUE_TYPE_RMD_TO_FOLLOW)))
            }.also { hasLoadedRecommend = true }
            // If biz.items is null, the list holds only the header.
            return list.plus(biz.items?.map { FansFollowingItemData.createFromFansFollow(ItemFansFollow.fromUserDto(it)) } ?: emptyList())
        } else {
            // If biz.items is null, this returns null and no rows are built.
            return biz.items?.map { FansFollowingItemData.createFromFansFollow(ItemFansFollow.fromUserDto(it)) }
        }
    }

    override fun reload() {
        super.reload()
        hasLoadedRecommend = false
    }


}
