/*
 * Forwards a click to the presenter, which has the view open the license page.
 */
package com.taobao.android.need.setting.aboutneed

import android.view.View

internal class BrowserClickListener(val activity: AboutNeedActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.mPresenter.go2BrowserActivity()
    }
}
