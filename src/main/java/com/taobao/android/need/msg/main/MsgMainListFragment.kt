/*
 * Shows the message group list with an optional banner header and keeps the activity title in step
 * with the unread total. On each reload the total comes from the response's wholeCnt, and opening
 * a group subtracts that group's count locally. The banner is requested from the presenter once
 * the activity exists. The banner's three click targets call back into the presenter through the
 * listener classes, which read mListPresenter and mBannerBinding from this fragment.
 */
package com.taobao.android.need.msg.main

import android.databinding.DataBindingUtil
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import com.taobao.android.need.R
import com.taobao.android.need.basic.helper.UriRouter
import com.taobao.android.need.basic.listcomponent.ListAdapter
import com.taobao.android.need.basic.listcomponent.ListFragment
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.databinding.ItemMsgBannerBinding
import com.taobao.android.need.msg.main.vm.ItemMain
import com.taobao.android.need.msg.main.vm.ItemMsgBanner
import com.taobao.android.need.msg.secondary.MsgSecondaryActivity
import com.taobao.need.acds.response.NeedMessageGroupResponse

class MsgMainListFragment : ListFragment<ItemMain, NeedMessageGroupResponse>(), MsgMainContract.View {

    /**
     * Unread total shown in the title; it is reset on every reload and lowered locally when a
     * group is opened.
     */
    var mWholeCnt: Long = 0

    override fun selfSpm(): String? {
        return ""
    }

    override fun selfPageName(): String? {
        return "Page_Msg"
    }

    override fun injectAdapter(): ListAdapter<ItemMain> {
        return MsgMainAdapter(arrayListOf()) { view, position, item -> mListPresenter.elementClick(view, position, item) }
    }

    override fun showPageReload(receivedData: List<ItemMain>?, result: NeedMessageGroupResponse?) {
        super.showPageReload(receivedData, result)
        // A missing response or wholeCnt yields 0, which shows the static title.
        mWholeCnt = result?.wholeCnt?.toLong() ?: 0

        if (mWholeCnt > 0) {
            activity?.setTitle(getString(R.string.title_activity_msg, mWholeCnt))
        } else {
            activity?.setTitle(NeedUtils.getString(R.string.title_activity_msg_static))
        }
    }

    override fun showSecondaryMsg(data: ItemMain?) {
        MsgSecondaryActivity.start(activity, data?.bizType, data?.msgId)
        // For example, a total of 5 and a group count of 2 leaves 3 in the title; a count of 5 or
        // more drops to the static title.
        val cnt = if (data == null) {
            0
        } else {
            data.count?.get() ?: 0
        }

        mWholeCnt -= cnt
        if (mWholeCnt > 0) {
            activity.setTitle(getString(R.string.title_activity_msg, mWholeCnt))
        } else {
            activity.setTitle(NeedUtils.getString(R.string.title_activity_msg_static))
        }
        // Zeroing the row's count and queryNew keeps a second open from subtracting the same
        // messages again.
        data?.count?.set(0)
        data?.queryNew = false
    }

    var mBannerBinding: ItemMsgBannerBinding? = null
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val presenter = mListPresenter as MsgMainContract.Presenter? ?: return
        presenter.loadBanner()
    }

    override fun showMsgBanner(data: ItemMsgBanner) {
        val bringAroundContext = context ?: return
        val inflater = LayoutInflater.from(bringAroundContext)
        // Inflated without a parent so it can be added as a list header; each call replaces the
        // stored binding.
        mBannerBinding = DataBindingUtil.inflate(inflater, R.layout.item_msg_banner, null, false)

        mBannerBinding?.item = data
        mBannerBinding?.root?.setOnClickListener(BannerUrlClickListener(this))
        mBannerBinding?.close?.setOnClickListener(BannerCloseClickListener(this))
        mBannerBinding?.action?.setOnClickListener(BannerPushClickListener(this))

        recyclerView.addHeaderView(mBannerBinding?.root)
    }

    override fun hideMsgBanner() {
        recyclerView.removeHeaderView(mBannerBinding?.root)
    }

    override fun showUrl(url: String) {
        if (url.isNotBlank()) {
            UriRouter.invokeByUri(Uri.parse(url), context, true)
        }
    }
}
