/*
 * Banner action-button handler: passes the fragment's bound banner item, possibly null, to the
 * presenter's openPush.
 */
package com.taobao.android.need.msg.main

import android.view.View

internal class BannerPushClickListener(private val fragment: MsgMainListFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        (fragment.mListPresenter as MsgMainContract.Presenter?)?.openPush(fragment.mBannerBinding?.item)
    }
}
