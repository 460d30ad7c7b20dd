/*
 * On click, asks the presenter to check for updates, passing the activity as Context.
 */
package com.taobao.android.need.setting.aboutneed

import android.view.View

internal class CheckUpdateClickListener(val activity: AboutNeedActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.mPresenter.checkUpdate(activity)
    }
}
