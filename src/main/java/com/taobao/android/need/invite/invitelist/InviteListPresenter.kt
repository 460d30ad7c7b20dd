/*
 * Turns the biz's loaded users into list rows and handles taps and invite submission against the
 * view. Each page's rows are built from the biz's recommendUsers and items. Recommended rows come
 * first, each group preceded by a hint row shown once per load. Checkbox state lives in each
 * item's isChecked, and it is counted from the view's adapter list to enforce a limit of 6
 * selections. The limit is checked before any selection is sent through the biz.
 */
package com.taobao.android.need.invite.invitelist

import android.view.View
import com.taobao.android.need.R
import com.taobao.android.need.basic.listcomponent.AbstractListPresenter
import com.taobao.android.need.basic.listcomponent.ListBiz
import com.taobao.android.need.invite.invitelist.vm.InviteItemData
import com.taobao.android.need.invite.invitelist.vm.ItemInviteFollowing
import com.taobao.android.need.invite.invitelist.vm.ItemInviteHint
import com.taobao.android.need.invite.invitelist.vm.ItemInviteRecommend
import com.taobao.need.acds.response.NeedUserResponse
import java.io.Serializable

class InviteListPresenter : AbstractListPresenter<InviteItemData, NeedUserResponse, InviteListBiz, InviteListContract.View>, InviteListContract.Presenter {

    /**
     * These flags keep each hint row to one appearance across appended pages, and reload clears
     * them.
     */
    private var recommendHintShown = false
    private var followingHintShown = false
    private val mInviteLimit = 6

    constructor(biz: InviteListBiz, view: InviteListContract.View) : super(biz, view)

    override fun extractItems(biz: InviteListBiz): MutableList<InviteItemData>? {
        return buildItemList(biz)
    }

    override fun elementClick(view: View, position: Int, item: InviteItemData?) {
        onItemClick(view, position, item)
    }

    override fun publishInvite() {
        // Collects every row with either checkbox set. Hint rows have neither user, so they never
        // qualify.
        val checkList = view.showAdapterList().filter { i -> (i.recommend?.isChecked?.get() ?: false) || (i.following?.isChecked?.get() ?: false) }
        if (checkList.isNotEmpty()) {
            view.showInviteStart()
            val callback = InviteSubmitCallback(this)
            biz.sendInvite(checkList.toMutableList(), callback)
        } else {
            view.showInviteInvalidate()
        }
    }

    override fun loadCheckCnt(): Int {
        return view.showAdapterList().filter { i -> (i.recommend?.isChecked?.get() ?: false) || (i.following?.isChecked?.get() ?: false) }.size
    }

    /**
     * When ignoreLimit is true the tapped item is already checked, so unchecking is always
     * allowed. With 6 already checked, checking a seventh gives 6 < 6, which is false, so the tap
     * fails.
     */
    private fun canCheckMore(ignoreLimit: Boolean): Boolean {
        return loadCheckCnt() < mInviteLimit || ignoreLimit
    }

    fun onItemClick(view: View, position: Int, data: InviteItemData?) {
        when (view.id) {
            // Opens the recommended user's page when present, otherwise the followed user's,
            // falling back to id 0.
            R.id.imgv_avatar -> this.view.showHomepage(
                if (data?.recommend != null) data?.recommend?.userId?.toLong() ?: 0L
                else data?.following?.userId?.toLong() ?: 0L)
            R.id.ll_following -> {
                val checked = data?.following?.isChecked?.get() ?: false
                if (canCheckMore(checked)) {
                    data?.following?.isChecked?.set(!checked)
                    this.view.showCheckSuccess()
                } else {
                    this.view.showCheckFail()
                }
            }
            R.id.ll_recommend -> {
                val checked = data?.recommend?.isChecked?.get() ?: false
                if (canCheckMore(checked)) {
                    data?.recommend?.isChecked?.set(!checked)
                    this.view.showCheckSuccess()
                } else {
                    this.view.showCheckFail()
                }
            }
        }
    }

    fun buildItemList(biz: InviteListBiz): MutableList<InviteItemData>? {
        val realList = arrayListOf<InviteItemData>()
        // An empty but non-null list still yields a non-null result here, so the hint row is added
        // even when no recommended users follow it.
        val recommendData = biz.recommendUsers?.map { InviteItemData.ofRecommend(ItemInviteRecommend.fromUserDto(it)) }
        if (recommendData != null) {
            if (!recommendHintShown) {
                recommendHintShown = true
                realList.add(InviteItemData.ofHint(ItemInviteHint("邀请大神为TA推荐超赞好物",false)))
            }
            realList.addAll(recommendData)
        }
        // Followed-user rows come from the page items returned by parseItems and are placed after
        // the recommended ones.
        val followingData = biz.items?.map { InviteItemData.ofFollowing(ItemInviteFollowing.fromUserDto(it)) }
        if (followingData != null) {
            if (!followingHintShown) {
                followingHintShown = true
                realList.add(InviteItemData.ofHint(ItemInviteHint("你关注的人",true)))
            }
            realList.addAll(followingData)
        }
        return realList
    }

    override fun reload() {
        // The flags are cleared before the base reload so the fresh first page gets its hint rows
        // again.
        recommendHintShown = false
        followingHintShown = false
        super.reload()
    }
}
