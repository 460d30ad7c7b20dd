/*
 * Banner close handler: asks the fragment's presenter to close the banner, and does nothing when
 * no presenter is set.
 */
package com.taobao.android.need.msg.main

import android.view.View

internal class BannerCloseClickListener(private val fragment: MsgMainListFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        (fragment.mListPresenter as MsgMainContract.Presenter?)?.closeBanner()
    }
}
