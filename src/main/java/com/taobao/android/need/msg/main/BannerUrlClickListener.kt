/*
 * Banner body click handler: passes the fragment's bound banner item, possibly null, to the
 * presenter's openUrl.
 */
package com.taobao.android.need.msg.main

import android.view.View

internal class BannerUrlClickListener(private val fragment: MsgMainListFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        (fragment.mListPresenter as MsgMainContract.Presenter?)?.openUrl(fragment.mBannerBinding?.item)
    }
}
